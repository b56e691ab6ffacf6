/*
 * Renders the "add more card" entry of a lazy list. A click sends the view model its Idle event
 * and then sends a tracking event.
 */
package unnamed

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import com.cymevik.aRepayment.ui.cardmanagement.vm.CardManagementVM

class AddCardItem(
    private val vm: CardManagementVM
) {
    @Composable
    operator fun invoke(itemScope: LazyItemScope) {
        AddMoreCard(
            onClick = {
                vm.dispatchEvent(CardManagementVM.Event.Idle)
                EventTracker.track("卡片管理页_卡片底部_添加更多账单卡片").send()
            },
        )
    }
}
