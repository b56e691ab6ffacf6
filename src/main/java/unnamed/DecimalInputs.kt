package unnamed

/**
 * Checks of an amount typed key by key.
 */
object DecimalInputs {

    private val AMOUNT = Regex("^(0|[1-9]\\d{0,8})(\\.\\d{0,2})?$")

    /**
     * A non-negative amount of at most nine integer digits and two decimals, without leading
     * zeros; a trailing point is allowed while typing ("12." yes, "012", ".5" and "1.234" no).
     */
    fun isValidAmount(text: String): Boolean = AMOUNT.matches(text)
}
