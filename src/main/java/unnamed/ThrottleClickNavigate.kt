/*
 * Makes a back click modifier that cancels through AddLoanRemindVM and then sends a tracking
 * event, with an optional throttle. When throttled, each click sets a remembered flag that
 * disables further clicks. A LaunchedEffect keyed on the flag waits delayMillis and then clears
 * it, so clicks inside that window are ignored. The caller supplies the indication and interaction
 * source.
 */
package unnamed

import androidx.compose.foundation.Indication
import androidx.compose.foundation.clickable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.State
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import com.cymevik.aRepayment.ui.addbill.vm.AddLoanRemindUiState
import com.cymevik.aRepayment.ui.addbill.vm.AddLoanRemindVM
import kotlinx.coroutines.delay

class ThrottleClickNavigate(
    private val throttled: Boolean,
    private val delayMillis: Long,
    private val clickEnabled: Boolean,
    private val source: MutableInteractionSource,
    private val indication: Indication?,
    private val vm: AddLoanRemindVM,
    private val uiState: State<AddLoanRemindUiState>
) {
    @Composable
    operator fun invoke(composedModifier: Modifier): Modifier {
        if (throttled) {
            val isDelayed = remember { mutableStateOf(false) }
            LaunchedEffect(isDelayed.value) {
                if (isDelayed.value) {
                    // With delayMillis 500, a click at t=0 disables the modifier until about
                    // t=500, when the flag returns to false and recomposition re-enables it.
                    delay(delayMillis)
                    isDelayed.value = !isDelayed.value
                }
            }
            // The flag is set before vm.onCancel and tracking run, so the lockout starts on the
            // same click that triggers them.
            return composedModifier.clickable(
                interactionSource = source,
                indication = indication,
                enabled = clickEnabled && !isDelayed.value,
                onClick = {
                    isDelayed.value = true
                    vm.onCancel()
                    trackBack(uiState)
                }
            )
        } else {
            // Unthrottled clicks run the same cancel and tracking steps with no lockout.
            return composedModifier.clickable(
                interactionSource = source,
                indication = indication,
                enabled = clickEnabled,
                onClick = {
                    vm.onCancel()
                    trackBack(uiState)
                }
            )
        }
    }

    /**
     * The tracked name depends on edit mode. In edit mode the loan type label fills the %s slot, and
     * other pages use a fixed name.
     */
    private fun trackBack(uiState: State<AddLoanRemindUiState>) {
        // uiState is read when the click happens, so the event uses the current hasCardId and
        // loanTypeLabel rather than values captured at composition.
        val eventName = if (uiState.value.hasCardId) {
            String.format(
                "\u5361\u7247\u4fe1\u606f\u4fee\u6539\u9875_%s_\u8fd4\u56de",
                uiState.value.loanTypeLabel
            )
        } else {
            "\u6dfb\u52a0\u8d37\u6b3e\u63d0\u9192\u9875_\u8fd4\u56de"
        }
        EventTracker.track(eventName).send()
    }
}
