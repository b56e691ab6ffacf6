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
    /**
     * A selected bill opens the repay actions; a bill not selected (but kept) shows the part-repay
     * amount entry, as the sheet's part-repay item asks (MainVM.deselectBill).
     */
    fun withSelected(billItem: CalendarBillItem, selected: Boolean): BillMoneyStates =
        copy(billItem = billItem, isPartRepay = !selected)
}
