package unnamed

/**
 * Whether the text is an amount being typed: digits with at most one decimal point and at most two
 * digits after it ("12", "12.", "12.3", ".5"). A lone "." passes too, so callers that build a
 * BigDecimal from it must expect the constructor to throw.
 */
fun String.isValidDecimal(): Boolean = Regex("^\\d*(\\.\\d{0,2})?$").matches(this)
