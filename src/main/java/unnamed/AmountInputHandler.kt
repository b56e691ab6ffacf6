/*
 * Stores each text edit in the shared state as a (text, BigDecimal) pair; empty text resets to
 * zero and rejected text is ignored.
 */
package unnamed

import androidx.compose.runtime.MutableState
import java.math.BigDecimal

class AmountInputHandler(
  private val state: MutableState<Pair<String, BigDecimal>>,
) : (String) -> Unit {
  override fun invoke(it: String) {
    // runCatching swallows any exception, such as a failed parse, and leaves the state unchanged.
    kotlin.runCatching {
      when {
        it.isEmpty() -> {
          state.value = "" to BigDecimal.ZERO
        }

        DecimalInputs.isValidAmount(it) -> {
          state.value = it to it.toBigDecimal()
        }
      }
    }
  }
}
