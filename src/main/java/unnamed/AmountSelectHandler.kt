/*
 * Callback for a picked credit-limit amount: it puts the amount's display text into the field
 * state and stores the BigDecimal as the card's creditLimit.
 */
package unnamed

import androidx.compose.runtime.MutableState
import com.cymevik.aRepayment.ui.addbill.vm.AddCreditRemindVM
import java.math.BigDecimal

private class AmountSelectHandler(
    private val amountText: String,
    private val vm: AddCreditRemindVM,
    private val state: MutableState<String>
) : (BigDecimal) -> Unit {
    override fun invoke(amount: BigDecimal) = onAmountSelected(amount)

    private fun onAmountSelected(amount: BigDecimal) {
        // The text shown and the stored amount come from separate inputs.
        updateCreditAmount(state, amountText)
        vm.updateCardVo { copy(creditLimit = amount) }
    }
}

/**
 * Shows the chosen amount's text in the credit limit field.
 */
private fun updateCreditAmount(state: MutableState<String>, amountText: String) {
    state.value = amountText
}
