package unnamed

import com.haibin.calendarview.Calendar

/**
 * The bill calendar hangs a day's CalendarItemData on the day as the object of its first scheme
 * (MainCalendarFragment sets it from the day's CalendarBillGroup); a day without one has none.
 */
object CalendarItemHelper {
    @JvmStatic
    fun getItemData(calendar: Calendar): CalendarItemData? =
        calendar.schemes?.firstOrNull()?.obj as? CalendarItemData
}

fun Calendar.getItemData(): CalendarItemData? = CalendarItemHelper.getItemData(this)
