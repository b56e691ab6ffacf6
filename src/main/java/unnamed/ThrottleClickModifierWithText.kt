/*
 * Produces a composable Modifier extension that attaches clickable to the receiver and forwards
 * payload to onClick on each accepted click. When enabled is true, each click sets busy, and the
 * element stays disabled until the delayed reset clears it.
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

fun throttleClickModifierWithText(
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
            if (busy) {
                delay(delayMillis)
                busy = !busy
            }
        }

        clickable(
            interactionSource = interactionSource,
            indication = indication,
            enabled = clickEnabled && !busy
        ) {
            // Setting busy first triggers recomposition, which disables clickable and relaunches
            // the effect that starts the delay.
            busy = true
            onClick(payload)
        }
    } else {
        // Without throttling, each click reaches onClick, and only clickEnabled controls whether
        // the element accepts it.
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
