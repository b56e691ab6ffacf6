/*
 * Card click handler for the unthrottled path: it dispatches NavCardDetail for the card, then
 * reports the tap through trackCardBill with the bill's billDataType.
 */
package unnamed

import com.cymevik.aRepayment.core.web.api.model.response.MyCardBillVo
import com.cymevik.aRepayment.core.web.api.model.response.NewCardVo
import com.cymevik.aRepayment.ui.cardmanagement.vm.CardManagementVM

class NewCardClickAction(
    private val vm: CardManagementVM,
    private val card: NewCardVo,
    private val bill: MyCardBillVo,
) : () -> Unit {
    override fun invoke() {
        vm.dispatchEvent(CardManagementVM.Event.NavCardDetail(card))
        vm.trackCardBill(
            "卡片管理页_%s_%s",
            card,
            "卡片上部点击",
            bill.billDataType,
        )
    }
}
