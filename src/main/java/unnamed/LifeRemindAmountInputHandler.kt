/*
 * Amount-input callback: for each amount it resets rawState to the raw text captured at
 * construction, then has the view model set the card's loan amount through UpdateCardVoWithAmount.
 * A null amount is passed through as is.
 */
package unnamed

import androidx.compose.runtime.MutableState
import com.cymevik.aRepayment.ui.addbill.vm.AddLifeRemindVM
import java.math.BigDecimal

class LifeRemindAmountInputHandler(
    private val raw: String,
    private val viewModel: AddLifeRemindVM,
    private val rawState: MutableState<String>,
) : (BigDecimal?) -> Unit {
    override fun invoke(amount: BigDecimal?) {
        onAmountEntered(amount)
    }

    fun onAmountEntered(amount: BigDecimal?) {
        rawState.value = raw
        viewModel.updateCardVo(action = UpdateCardVoWithAmount(amount))
    }
}
