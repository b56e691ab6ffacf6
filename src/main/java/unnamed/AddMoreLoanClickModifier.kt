/*
 * Builds a clickable modifier that resets the loan project view model, with optional throttling.
 * With throttle on, a remembered flag is handed to MoreLoanClickAction to raise on click. The
 * clickable is disabled while the flag is set, and a LaunchedEffect keyed on it calls
 * throttleReset to clear it after delayMillis.
 */
package unnamed

import androidx.compose.foundation.Indication
import androidx.compose.foundation.clickable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import com.cymevik.aRepayment.ui.loanproject.vm.LoanProjectVM

class AddMoreLoanClickModifier(
    private val throttle: Boolean,
    private val delayMillis: Long,
    private val enabled: Boolean,
    private val source: MutableInteractionSource,
    private val indication: Indication?,
    private val vm: LoanProjectVM
) {
    @Composable
    fun Modifier.throttleClick(): Modifier {
        return if (throttle) {
            val throttling = remember { mutableStateOf(false) }
            // The effect is keyed on the flag's value. A click flips it to true and restarts the
            // effect, which waits delayMillis and sets it back to false. That change restarts the
            // effect again, but throttleReset then does nothing.
            LaunchedEffect(isThrottling(throttling)) {
                throttleReset(delayMillis, throttling)
            }
            return clickable(
                interactionSource = source,
                indication = indication,
                enabled = enabled && !isThrottling(throttling),
                onClick = MoreLoanClickAction(throttling, vm)
            )
        } else {
            clickable(
                interactionSource = source,
                indication = indication,
                enabled = enabled,
                onClick = DirectMoreLoanClickAction(vm)
            )
        }
    }

    companion object {
        fun isThrottling(throttling: MutableState<Boolean>) = throttling.value

        fun updateThrottling(throttling: MutableState<Boolean>, b: Boolean) {
            throttling.value = b
        }
    }

}
