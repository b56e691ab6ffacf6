/*
 * Click handler that raises the given flag, then logs the top-right add event and dispatches Reset
 * to LoanProjectVM.
 */
package unnamed

import androidx.compose.runtime.MutableState
import com.cymevik.aRepayment.ui.loanproject.vm.LoanProjectVM

class TopRightAddLoanClickWithFlag(
    private val state: MutableState<Boolean>,
    private val vm: LoanProjectVM,
) : () -> Unit {
    override fun invoke() {
        state.value = true
        EventTracker.logEvent("贷款项目页_右上角_添加")
        vm.dispatchEvent(LoanProjectVM.LoanProjectEvent.Reset)
    }
}
