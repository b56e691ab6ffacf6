/*
 * Holds one day's bill items and optional calendar data, keyed by a millisecond timestamp.
 */
package unnamed

import com.cymevik.aRepayment.ui.main.fragment.CalendarBillItem

data class CalendarBillGroup(
    val billList: List<CalendarBillItem> = emptyList(),
    val calendarItemData: CalendarItemData? = null,
    val time: Long,
    val isToday: Boolean = false
) {
    /**
     * The date label is formatted only on the first read of showTime, and later reads reuse it.
     */
    private val showTimeLazy = lazy { DateUtil.formatMillis(time, "yyyy年M月d日") }
    val showTime by showTimeLazy
}
