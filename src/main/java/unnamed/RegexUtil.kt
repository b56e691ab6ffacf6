package unnamed

/** Pattern helpers of the bill-import pages. */
object RegexUtil {

    /** Every match of the pattern in the text, in order (e.g. the masked phone numbers of a bank's message). */
    @JvmStatic
    fun findAll(text: String?, regex: String): List<String> =
        if (text.isNullOrEmpty()) emptyList() else Regex(regex).findAll(text).map { it.value }.toList()
}
