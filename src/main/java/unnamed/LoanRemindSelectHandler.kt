package unnamed

import androidx.compose.runtime.State
import com.cymevik.aRepayment.ui.addbill.vm.AddLoanRemindUiState
import com.cymevik.aRepayment.ui.addbill.vm.AddLoanRemindVM
import com.cymevik.aRepayment.ui.addbill.vm.BaseAddBillVM
import unnamed.DateSelection

internal class LoanRemindSelectHandler(
    private val vm: AddLoanRemindVM,
    private val state: State<AddLoanRemindUiState>
) : (DateSelection) -> Unit {
    override fun invoke(p1: DateSelection) {
        val selection = p1
        // Same flow as the day handler, but the day goes into repayDate. Both handlers send the
        // same analytics event.
        vm.updateState {
            copy(repayDate = selection.day.toString())
        }
        vm.setDialogType(BaseAddBillVM.InputState.Success)
        EventTracker.track("选择还款日浮层_确定").setParam(state.value.loanTypeLabel).report()
    }
}
