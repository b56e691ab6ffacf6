/*
 * Throttled add-more-loans click action: it first raises the shared throttle flag, then sends a
 * fixed tracking event and dispatches Reset.
 */
package unnamed

import androidx.compose.runtime.MutableState
import com.cymevik.aRepayment.ui.loanproject.vm.LoanProjectVM

class MoreLoanClickAction(private val throttling: MutableState<Boolean>, private val vm: LoanProjectVM) : () -> Unit {
    override fun invoke() {
        ThrottleClickModifier.Companion.updateThrottling(throttling, true)
                EventTracker.track("账单详情页_底部按钮_添加更多贷款项目").send()
                vm.dispatchEvent(LoanProjectVM.LoanProjectEvent.Reset)
    }
}
