/*
 * Builds the clickable modifier for the reminder control: each click calls the view model's
 * onSystemListClick and logs a tracking event. When throttleEnabled is set, a remembered
 * isThrottled state locks the control after a click, and a LaunchedEffect keyed on that state
 * unlocks it after throttleMillis. Without throttling, each click runs while clickEnabled holds.
 */
package unnamed

import androidx.compose.foundation.Indication
import androidx.compose.foundation.clickable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Modifier
import com.cymevik.aRepayment.ui.messagecenter.vm.MessageCenterVM
import kotlinx.coroutines.delay

internal class ThrottleReminderModifier(
    private val throttleEnabled: Boolean,
    private val throttleMillis: Long,
    private val clickEnabled: Boolean,
    private val interactionSource: MutableInteractionSource,
    private val indication: Indication?,
    private val vm: MessageCenterVM
)
{
    @Composable
    operator fun invoke(base: Modifier): Modifier = if (throttleEnabled) {
        var isThrottled by remember { mutableStateOf(false) }
        // Releases the click lock once throttleMillis has passed
        LaunchedEffect(isThrottled) {
            if (isThrottled) {
                delay(throttleMillis)
                // Here isThrottled is always true, so this makes it false; with throttleMillis
                // 300, a tap at 0 ms unlocks the control near 300 ms.
                isThrottled = !isThrottled
            }
        }
        val enabled = clickEnabled && !isThrottled
        base.clickable(
            interactionSource = interactionSource,
            indication = indication,
            enabled = enabled
        ) {
            // Setting the state recomposes, so enabled becomes false and the LaunchedEffect
            // restarts with the new key to run the delay.
            isThrottled = true
            vm.onSystemListClick()
            EventTracker.trackEvent("消息中心页_管理提醒")
        }
    } else {
        base.clickable(
            interactionSource = interactionSource,
            indication = indication,
            enabled = clickEnabled
        ) {
            vm.onSystemListClick()
            EventTracker.trackEvent("消息中心页_管理提醒")
        }
    }
}
