/*
 * Click callback that asks the view model to toggle card visibility.
 */
package unnamed

import com.cymevik.aRepayment.ui.loanproject.vm.LoanProjectVM

class LoanProjectVmAction(private val vm: LoanProjectVM) : () -> Unit {
    override fun invoke() {
        vm.toggleCardVisibility()
    }
}
