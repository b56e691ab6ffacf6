/*
 * Turns a Modifier into a click target that logs an add-loan event and dispatches LoanProjectVM's
 * Reset event. When throttle is set, each tap raises a remembered pending flag that disables the
 * click, and an effect keyed on that flag waits delayMillis and lowers it again. Without throttle,
 * only the caller's enabled value gates the click.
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
import kotlinx.coroutines.delay

class AddLoanThrottleClick(
    private val throttle: Boolean,
    private val delayMillis: Long,
    private val enabled: Boolean,
    private val interactionSource: MutableInteractionSource,
    private val indication: Indication?,
    private val vm: LoanProjectVM,
) {
    @Composable
    operator fun invoke(modifier: Modifier): Modifier = if (throttle) {
        // Remembered so the flag outlives the recomposition that its own change causes.
        val isPending = remember { mutableStateOf(false) }
        // Flip the pending flag back once the throttle delay has passed
        LaunchedEffect(isPending.value) {
            if (isPending.value) {
                delay(delayMillis)
                // The flag is still true here, because any change to it would have restarted this
                // effect, so this writes false; with delayMillis 500, a tap at 0 ms blocks clicks
                // until 500 ms.
                isPending.value = !isPending.value
            }
        }
        modifier.clickable(
            interactionSource = interactionSource,
            indication = indication,
            enabled = enabled && !isPending.value,
            onClick = {
                isPending.value = true
                EventTracker.logEvent("贷款项目页_中部按钮_添加贷款项目")
                vm.dispatchEvent(LoanProjectVM.LoanProjectEvent.Reset)
            }
        )
    } else {
        modifier.clickable(
            interactionSource = interactionSource,
            indication = indication,
            enabled = enabled,
            onClick = {
                EventTracker.logEvent("贷款项目页_中部按钮_添加贷款项目")
                vm.dispatchEvent(LoanProjectVM.LoanProjectEvent.Reset)
            }
        )
    }

    companion object {
        /** The throttle's pending flag, read and written by the delay that clears it (throttleDelay). */
        fun isPending(pending: MutableState<Boolean>) = pending.value

        fun setPending(pending: MutableState<Boolean>, value: Boolean) {
            pending.value = value
        }
    }
}
