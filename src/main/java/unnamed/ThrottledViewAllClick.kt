/*
 * Handles a view-all tap by raising the flag, calling onServiceListClick on the view model and
 * logging a tracking event.
 */
package unnamed

import androidx.compose.runtime.MutableState
import com.cymevik.aRepayment.ui.messagecenter.vm.MessageCenterVM

internal class ThrottledViewAllClick(
    private val flag: MutableState<Boolean>,
    private val vm: MessageCenterVM
)
{
    operator fun invoke() {
        flag.value = true
        vm.onServiceListClick()
        EventTracker.trackEvent("消息中心页_系统消息列表_查看全部")
    }
}
