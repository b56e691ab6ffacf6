/*
 * Makes a Modifier clickable so that a tap calls emitLoading on LoanProjectVM. When throttle is
 * set, each tap raises a remembered pending flag that turns the click off, and an effect keyed on
 * that flag waits delayMillis and then clears it, so taps inside that window are ignored.
 */
package unnamed

import androidx.compose.foundation.Indication
import androidx.compose.foundation.clickable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import com.cymevik.aRepayment.ui.loanproject.vm.LoanProjectVM
import kotlinx.coroutines.delay

class ThrottleVmClickModifier(
    private val throttle: Boolean,
    private val delayMillis: Long,
    private val enabled: Boolean,
    private val interactionSource: MutableInteractionSource,
    private val indication: Indication?,
    private val vm: LoanProjectVM,
) {
    @Composable
    operator fun invoke(modifier: Modifier): Modifier = if (throttle) {
        val isPending = remember { mutableStateOf(false) }
        // Flip the pending flag back once the throttle delay has passed
        LaunchedEffect(isPending.value) {
            // Only a true flag starts the wait; the false value written after it restarts the
            // effect, which then returns at once.
            if (isPending.value) {
                delay(delayMillis)
                isPending.value = !isPending.value
            }
        }
        // Taps are accepted only while enabled is true and no wait is pending.
        modifier.clickable(
            interactionSource = interactionSource,
            indication = indication,
            enabled = enabled && !isPending.value,
            onClick = {
                isPending.value = true
                vm.emitLoading()
            }
        )
    } else {
        modifier.clickable(
            interactionSource = interactionSource,
            indication = indication,
            enabled = enabled,
            onClick = {
                vm.emitLoading()
            }
        )
    }
}
