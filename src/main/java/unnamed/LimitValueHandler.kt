/*
 * Handles a parsed number for the digits field: an accepted value writes the digits string, not
 * the number, to both the field text and the card's cardNo.
 */
package unnamed

import androidx.compose.runtime.MutableState
import com.cymevik.aRepayment.ui.addbill.vm.AddCreditRemindVM

private class LimitValueHandler(
    private val digits: String,
    private val vm: AddCreditRemindVM,
    private val state: MutableState<String>
) : (Int?) -> Unit {
    override fun invoke(value: Int?) = onLimitInput(value)

    // Input is accepted only while the parsed value stays at most 9999.
    private fun onLimitInput(value: Int?) {
        // Null passes too; 1234 is kept, while 12345 changes nothing.
        if (value == null || value <= 9999) {
            state.value = digits
            vm.updateCardVo { copy(cardNo = digits) }
        }
    }
}
