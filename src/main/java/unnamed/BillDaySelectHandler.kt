/*
 * Handles a chosen bill day: saves it on the card data, sets the dialog type to Success and sends
 * a tracking event tagged with vm.title.
 */
package unnamed

import com.cymevik.aRepayment.ui.addbill.vm.AddCreditRemindVM
import com.cymevik.aRepayment.ui.addbill.vm.BaseAddBillVM

private class BillDaySelectHandler(
    private val vm: AddCreditRemindVM
) : (Int) -> Unit {
    override fun invoke(billDay: Int) {
        vm.updateCardVo { copy(billDay = billDay) }
        vm.setDialogType(BaseAddBillVM.InputState.Success)
        EventTracker.event("\u9009\u62e9\u8d26\u5355\u65e5\u6d6e\u5c42_\u786e\u5b9a")
            .withTitle(vm.title)
            .send()
    }
}
