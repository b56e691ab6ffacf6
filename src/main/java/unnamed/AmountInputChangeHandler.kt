/*
 * Keeps the bill amount state as the pair of the raw typed text and its parsed BigDecimal value.
 */
package unnamed

import androidx.compose.runtime.MutableState
import java.math.BigDecimal

class AmountInputChangeHandler(
    private val billMoneyDataState: MutableState<Pair<String, BigDecimal>>
) : (String) -> Unit {
    override fun invoke(it: String) {
        // Any exception thrown while parsing is swallowed, so the state keeps its last valid
        // value.
        runCatching {
            // Empty input resets the state to the empty text with zero. Text that is not a number
            // leaves the previous value in place.
            if (it.isEmpty()) {
                billMoneyDataState.value = "" to BigDecimal.ZERO
            } else if (NumberUtil.isNumber(it)) {
                billMoneyDataState.value = it to BigDecimal(it)
            }
        }
    }
}
