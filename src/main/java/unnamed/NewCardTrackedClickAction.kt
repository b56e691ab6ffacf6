/*
 * Throttled card click: it marks the flag pending, dispatches NavCardDetail for the card, then
 * tracks the tap with the bill's billDataType.
 */
package unnamed

import androidx.compose.runtime.MutableState
import com.cymevik.aRepayment.core.web.api.model.response.MyCardBillVo
import com.cymevik.aRepayment.core.web.api.model.response.NewCardVo
import com.cymevik.aRepayment.ui.cardmanagement.vm.CardManagementVM

class NewCardTrackedClickAction(
    private val state: MutableState<Boolean>,
    private val vm: CardManagementVM,
    private val card: NewCardVo,
    private val bill: MyCardBillVo,
) : () -> Unit {
    override fun invoke() {
        // Setting the flag is what disables the clickable and starts the reset delay on the next
        // recomposition.
        NewCardThrottleClickModifier.setPending(state, true)
        vm.dispatchEvent(CardManagementVM.Event.NavCardDetail(card))
        vm.trackCardBill(
            "卡片管理页_%s_%s",
            card,
            "卡片上部点击",
            bill.billDataType,
        )
    }
}
