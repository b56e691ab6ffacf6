package unnamed

/**
 * [ValueFormatter] formats a value of type [T] into a string.
 *
 */
internal interface ValueFormatter<T>  {
    /**
     * Formatting may depend on options as well as on value.
     */
    fun format(value: T, options: ImageDecodeOptions): String
}
