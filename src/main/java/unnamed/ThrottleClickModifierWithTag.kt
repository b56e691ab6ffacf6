/*
 * Wraps clickable in a composable Modifier extension that sends payload to onClick. With enabled
 * true, a remembered busy flag disables the click for delayMillis after each accepted click; with
 * enabled false, no throttling is applied.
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
import kotlinx.coroutines.delay

fun throttleClickModifierWithTag(
    enabled: Boolean,
    delayMillis: Long,
    clickEnabled: Boolean,
    interactionSource: MutableInteractionSource,
    indication: Indication?,
    onClick: (String) -> Unit,
    payload: String
): @Composable Modifier.() -> Modifier = {
    if (enabled) {
        // Holds whether the throttle window is open; it starts false, so the first click is
        // accepted whenever clickEnabled is true.
        var busy by remember { mutableStateOf(false) }
        // After a click the modifier stays disabled until delayMillis have passed
        LaunchedEffect(busy) {
            if (busy) {
                delay(delayMillis)
                // A delayMillis of zero or less makes delay return at once, so busy clears right
                // after it was set.
                busy = !busy
            }
        }

        clickable(
            interactionSource = interactionSource,
            indication = indication,
            enabled = clickEnabled && !busy,
            onClick = {
                busy = true
                onClick(payload)
            }
        )
    } else {
        clickable(
            interactionSource = interactionSource,
            indication = indication,
            enabled = clickEnabled,
            onClick = {
                onClick(payload)
            }
        )
    }
}
