/*
 * Builds a clickable Modifier whose click does nothing beyond locking the element when throttling
 * is on. A click sets a remembered boolean to true, which disables clickable. An effect keyed on
 * that value waits throttleMillis and then clears it. With throttling off, the click handler is
 * empty and only clickEnabled decides whether the element reacts.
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
import kotlinx.coroutines.delay

class NoActionThrottleClickModifier(
    private val enabled: Boolean,
    private val throttleMillis: Long,
    private val clickEnabled: Boolean,
    private val interactionSource: MutableInteractionSource,
    private val indication: Indication?,
) {
    @Composable
    operator fun invoke(
        modifier: Modifier,
    ): Modifier {
        if (enabled) { //启用点击节流
            val throttleState = remember {
                mutableStateOf(false) //记录启用节流点击的状态
            }
            val isThrottleEnabledState = throttleState.value
            // 节流时长过后解除锁定
            LaunchedEffect(isThrottleEnabledState) {
                if (throttleState.value) {
                    delay(throttleMillis)
                    // Flips the lock back to false once the delay ends. For example,
                    // throttleMillis = 300 gives about 300 ms during which clicks are ignored.
                    throttleState.value = !throttleState.value
                }
            }
            // The element is disabled if the caller turned clicks off or the lock is held.
            val enableState = clickEnabled && !throttleState.value
            return modifier.clickable(
                interactionSource = interactionSource,
                indication = indication,
                enabled = enableState,
            ) {
                // Setting the lock changes the effect's key, which restarts the effect and starts
                // the countdown.
                throttleState.value = true
            }
        } else {
            return modifier.clickable(
                interactionSource = interactionSource,
                indication = indication,
                enabled = clickEnabled,
            ) {}
        }
    }
}
