/*
 * Handles a confirmed date pick on the loan reminder screen. It stores the picked day as a string
 * in firstRepayDate through updateState, sets the dialog type to Success, and then reports an
 * analytics event tagged with the current loan type label.
 */
package unnamed

import androidx.compose.runtime.State
import com.cymevik.aRepayment.ui.addbill.vm.AddLoanRemindUiState
import com.cymevik.aRepayment.ui.addbill.vm.AddLoanRemindVM
import com.cymevik.aRepayment.ui.addbill.vm.BaseAddBillVM
import unnamed.DateSelection

internal class LoanRemindDaySelectHandler(
    private val vm: AddLoanRemindVM,
    private val state: State<AddLoanRemindUiState>
) : (DateSelection) -> Unit {
    override fun invoke(p1: DateSelection) {
        val selection = p1
        vm.updateState {
            copy(firstRepayDate = selection.day.toString())
        }
        vm.setDialogType(BaseAddBillVM.InputState.Success)
        EventTracker.track("选择还款日浮层_确定").setParam(state.value.loanTypeLabel).report()
    }
}
