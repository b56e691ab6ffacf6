package unnamed

import com.cymevik.aRepayment.ui.addbill.vm.AddCreditRemindVM
import com.cymevik.aRepayment.ui.addbill.vm.BaseAddBillVM

private class RepayDaySelectHandler(
    private val vm: AddCreditRemindVM
) : (Int, Int) -> Unit {
    /**
     * The first argument is stored as paymentType (the repay-day type) and the second as paymentDueDay, then the dialog
     * type becomes Success.
     */
    override fun invoke(dueDay: Int, repayDay: Int) {
        vm.updateCardVo { copy(paymentDueDay = repayDay, paymentType = dueDay) }
        vm.setDialogType(BaseAddBillVM.InputState.Success)
        EventTracker.event("\u9009\u62e9\u8fd8\u6b3e\u65e5\u6d6e\u5c42_\u786e\u5b9a")
            .withTitle(vm.title)
            .send()
    }
}
