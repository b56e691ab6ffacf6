package unnamed

import com.cymevik.aRepayment.ui.main.fragment.CalendarBillItem

/**
 * The home screen's repay sheet: the bill it is open for (null: closed) and whether it shows the
 * part-repay amount entry instead of the repay actions.
 */
data class BillMoneyStates(
    val billItem: CalendarBillItem? = null,
    val isPartRepay: Boolean = false
) {
    fun withSelected(billItem: CalendarBillItem, isPartRepay: Boolean): BillMoneyStates =
        copy(billItem = billItem, isPartRepay = isPartRepay)
}
