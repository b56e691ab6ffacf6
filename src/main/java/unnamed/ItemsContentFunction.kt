/*
 * Renders one lazy-list row. When invoked with an item scope and an index, it looks up that
 * message and shows it with MessageItemView, reporting clicks to the view model with isSystem set
 * to false.
 */
package unnamed

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable

import com.cymevik.aRepayment.ui.messagecenter.screen.MessageItemView
import com.cymevik.aRepayment.ui.messagecenter.vm.MessageCenterVM
import com.cymevik.aRepayment.ui.messagecenter.vm.MessageItem

class ItemsContentFunction(private val messages: List<MessageItem>, private val vm: MessageCenterVM) {

    @Composable
    operator fun invoke(scope: LazyItemScope, index: Int) {
        // The index must fall within messages, or the lookup throws.
        val it = messages[index];

        MessageItemView(
            knMessage = it,
            onMessageClick = {
                vm.trackMessageClick(
                    knMessage = it,
                    isSystem = false
                )
            }
        )
    }
}
