/*
 * Saves the amount entered in the set-bill dialog. It first sends a tracking event whose name and
 * extra value depend on whether the dialog carries bill info. It then passes the parsed amount to
 * the view model, or shows a toast when nothing was entered.
 */
package unnamed

import androidx.compose.runtime.MutableState
import com.cymevik.aRepayment.core.web.api.model.response.MyCardBillVo
import com.cymevik.aRepayment.core.web.api.model.response.NewCardVo
import com.cymevik.aRepayment.ui.carddetail.vm.CardDetailVM
import java.math.BigDecimal

class SaveBillAmountAction(
  private val dialogType: CardDetailVM.DialogType,
  private val newCardVo: NewCardVo,
  private val billType: String,
  private val viewModel: CardDetailVM,
  private val cardBill: MyCardBillVo,
  private val toastMessage: String,
  private val billMoneyState: MutableState<Pair<String, BigDecimal>>,
) : () -> Unit {
  /**
   * The cast throws ClassCastException if dialogType is any other DialogType subtype.
   */
  override fun invoke() {
    (dialogType as CardDetailVM.DialogType.SetBillDialogType).billInfo.let {
      if (it != null) {
        EventTracker.event("\u8d26\u5355\u8be6\u60c5\u9875_\u8bbe\u7f6e\u5e94\u8fd8\u91d1\u989d\u5f39\u7a97_\u4fdd\u5b58")
          .label(newCardVo.billTypeName).send()
      } else {
        String.format("\u8d26\u5355\u5361\u7247\u8bbe\u7f6e\u91d1\u989d\u5f39\u7a97_%s", "\u4fdd\u5b58").let {
          EventTracker.event(it).label(newCardVo.billTypeName).value(billType).send()
        }
      }
    }
    // This checks the text half of the pair. An empty entry, which AmountInputHandler stores with
    // zero, shows the toast instead of saving zero.
    if (billMoneyState.value.first.isNotEmpty()) {
      viewModel.updateBillMoney(
        newCardVo.cardType,
        cardBill,
        billMoneyState.value.second
      )
    } else {
      ToastUtil.show(toastMessage)
    }
  }
}
