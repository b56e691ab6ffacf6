/*
 * Handles the save button of the amount dialog. It always reports a save event with the card's
 * bill type and tips first. It then saves the entered amount through the view model, or shows
 * nullBillToast.
 */
package unnamed

import androidx.compose.runtime.MutableState
import com.cymevik.aRepayment.core.web.api.model.response.MyCardBillVo
import com.cymevik.aRepayment.core.web.api.model.response.NewCardVo
import com.cymevik.aRepayment.ui.cardmanagement.vm.CardManagementVM
import java.math.BigDecimal

class SaveAmountAction(
    private val vo: NewCardVo,
    private val billTips: String,
    private val vm: CardManagementVM,
    private val billVo: MyCardBillVo,
    private val nullBillToast: String,
    private val billMoneyDataState: MutableState<Pair<String, BigDecimal>>
) : () -> Unit {
    override fun invoke() {
        val eventName = String.format("账单卡片设置金额弹窗_%s", "保存")
        EventTracker.event(eventName).withType(vo.billTypeName).withTips(billTips).report()
        // This checks the text, not the number. Typing "0" saves zero. An empty field, which
        // AmountInputChangeHandler stores as empty text with zero, shows the toast instead.
        if (billMoneyDataState.value.first.isNotEmpty()) {
            vm.updateBillMoney(vo.cardType, billVo, billMoneyDataState.value.second)
        } else {
            ToastUtils.showToast(nullBillToast)
        }
    }
}
