package unnamed

/**
 * Loading this object initializes RomType.RomTypeHolder before getRomType first returns.
 */
object RomTypeFactory {

    /**
     * Returns the default RomType; the request is not consulted.
     */
    @JvmStatic
    fun getRomType(imageRequest: ImageRequest): RomType {
        return RomType.defaultType
    }

    init {
        // Touches the holder so its static state is initialized
        val enabled = RomType.RomTypeHolder.enabled
    }
}
