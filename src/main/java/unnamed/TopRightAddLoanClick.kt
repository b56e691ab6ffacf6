/*
 * Click handler that logs the top-right add event and dispatches Reset to LoanProjectVM.
 */
package unnamed

import com.cymevik.aRepayment.ui.loanproject.vm.LoanProjectVM

class TopRightAddLoanClick(
    private val vm: LoanProjectVM,
) : () -> Unit {
    override fun invoke() {
        EventTracker.logEvent("贷款项目页_右上角_添加")
        vm.dispatchEvent(LoanProjectVM.LoanProjectEvent.Reset)
    }
}
