/*
 * Unthrottled click action that sends a fixed tracking event and then dispatches Reset.
 */
package unnamed

import com.cymevik.aRepayment.ui.loanproject.vm.LoanProjectVM

class DirectMoreLoanClickAction(private val vm: LoanProjectVM) : () -> Unit {
    override fun invoke() {
        EventTracker.track("账单详情页_底部按钮_添加更多贷款项目").send()
                vm.dispatchEvent(LoanProjectVM.LoanProjectEvent.Reset)
    }
}
