package unnamed

import java.util.Calendar

/**
 * A day chosen on the date wheel. [day] is the last millisecond of that day, the form in which the
 * reminder forms keep their dates (see DateUtil.getEndOfToday), so `day.toString()` is stored as is.
 */
data class DateSelection(val day: Long) {

    private val calendar: Calendar get() = Calendar.getInstance().apply { timeInMillis = day }

    val year: Int get() = calendar.get(Calendar.YEAR)

    /** 1 to 12. */
    val month: Int get() = calendar.get(Calendar.MONTH) + 1

    val dayOfMonth: Int get() = calendar.get(Calendar.DAY_OF_MONTH)

    companion object {
        /** The end of the given day; a day past the month's last is taken as its last. */
        fun of(year: Int, month: Int, dayOfMonth: Int): DateSelection {
            val cal = Calendar.getInstance()
            cal.clear()
            cal.set(year, month - 1, 1, 23, 59, 59)
            cal.set(Calendar.MILLISECOND, 999)
            cal.set(Calendar.DAY_OF_MONTH, minOf(dayOfMonth, cal.getActualMaximum(Calendar.DAY_OF_MONTH)))
            return DateSelection(cal.timeInMillis)
        }
    }
}
