package unnamed

import com.haibin.calendarview.Calendar

/**
 * Fills a calendar day from a time: its year, month (1 to 12, as the calendar view counts them)
 * and day of month, in the default time zone.
 */
object CalendarUtil {
    fun setTime(calendar: Calendar, timeMillis: Long) {
        val c = java.util.Calendar.getInstance()
        c.timeInMillis = timeMillis
        calendar.year = c.get(java.util.Calendar.YEAR)
        calendar.month = c.get(java.util.Calendar.MONTH) + 1
        calendar.day = c.get(java.util.Calendar.DAY_OF_MONTH)
    }
}
