package unnamed

/**
 * Checks of number text.
 */
object NumberUtil {

    /**
     * Whether the text is a plain decimal number ("12", "12.5", "0.05"); a sign, an exponent, a
     * lone or trailing point, spaces and other characters are not.
     */
    fun isNumber(text: String): Boolean = Regex("^\\d+(\\.\\d+)?$").matches(text)
}
