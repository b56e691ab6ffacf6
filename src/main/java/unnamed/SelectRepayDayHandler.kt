/*
 * Repayment-day picker callback: it sets the card's repayDate from the chosen day, switches the
 * dialog to Success, and then sends a tracking event valued with the card title. The title is read
 * after the update.
 */
package unnamed

import com.cymevik.aRepayment.ui.addbill.vm.AddLifeRemindVM
import com.cymevik.aRepayment.ui.addbill.vm.BaseAddBillVM

class SelectRepayDayHandler(private val viewModel: AddLifeRemindVM) : (DateSelection) -> Unit {
    override fun invoke(day: DateSelection) {
        onDaySelected(day)
    }

    fun onDaySelected(day: DateSelection) {
        viewModel.updateCardVo(action = UpdateCardVoWithSelectedDay(day))
        viewModel.setDialogType(BaseAddBillVM.InputState.Success)
        EventTracker.create("选择还款日浮层_确定").withValue(viewModel.getCardTitle()).send()
    }
}
