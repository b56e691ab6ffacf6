package unnamed

import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

/**
 * Dates of the bill forms: the server sends them as millisecond timestamps in text.
 */
object DateFormats {

    /** "yyyy-MM-dd" of a millisecond timestamp; empty when the text is missing or not a number. */
    fun format(millis: String?): String {
        val time = millis?.toLongOrNull() ?: return ""
        return SimpleDateFormat("yyyy-MM-dd", Locale.getDefault()).format(Date(time))
    }
}
