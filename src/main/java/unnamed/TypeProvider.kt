package unnamed

/**
 * Adds to TypeContainer the runtime Class that an implementation targets.
 */
internal interface TypeProvider : TypeContainer {
    val targetType: Class<*>
}
