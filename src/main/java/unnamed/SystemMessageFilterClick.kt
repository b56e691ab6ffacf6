/*
 * Reports a click on one message item to the view model's trackMessageClick, passing true.
 */
package unnamed

import com.cymevik.aRepayment.ui.messagecenter.vm.MessageCenterVM
import com.cymevik.aRepayment.ui.messagecenter.vm.MessageItem

internal class SystemMessageFilterClick(
    private val vm: MessageCenterVM,
    private val item: MessageItem
)
{
    operator fun invoke() {
        vm.trackMessageClick(item, true)
    }
}
