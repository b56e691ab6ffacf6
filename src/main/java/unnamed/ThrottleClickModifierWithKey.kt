/*
 * Returns a composable Modifier extension that makes the element clickable and calls onClick with
 * the fixed payload string. When enabled is true, it blocks further clicks for delayMillis after
 * each one; otherwise it passes every click through.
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

fun throttleClickModifierWithKey(
    enabled: Boolean,
    delayMillis: Long,
    clickEnabled: Boolean,
    interactionSource: MutableInteractionSource,
    indication: Indication?,
    onClick: (String) -> Unit,
    payload: String
): @Composable Modifier.() -> Modifier = {
    if (enabled) {
        var busy by remember { mutableStateOf(false) }
        // After a click the modifier stays disabled until delayMillis have passed
        LaunchedEffect(busy) {
            // LaunchedEffect restarts whenever busy changes, so the reset back to false also
            // relaunches this block, which then does nothing.
            if (busy) {
                delay(delayMillis)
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
