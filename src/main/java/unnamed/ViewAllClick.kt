/*
 * Handles a view-all tap without a flag: calls onServiceListClick, then logs a tracking event.
 */
package unnamed

import com.cymevik.aRepayment.ui.messagecenter.vm.MessageCenterVM

internal class ViewAllClick(
    private val vm: MessageCenterVM
)
{
    operator fun invoke() {
        vm.onServiceListClick()
        EventTracker.trackEvent("消息中心页_系统消息列表_查看全部")
    }
}
