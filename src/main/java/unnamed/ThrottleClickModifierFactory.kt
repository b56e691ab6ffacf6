/*
 * Builds a composable Modifier extension that adds clickable handling. When enabled is true, it
 * ignores clicks for delayMillis after each accepted click; otherwise every click goes straight to
 * onClick.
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

fun throttleClickModifier(
    enabled: Boolean,
    delayMillis: Long,
    clickEnabled: Boolean,
    interactionSource: MutableInteractionSource,
    indication: Indication?,
    onClick: (Unit) -> Unit
): @Composable Modifier.() -> Modifier = {
    if (enabled) {
        // This is remembered only inside this branch, so it starts at false and is dropped if
        // enabled turns false.
        var busy by remember { mutableStateOf(false) }
        // After a click the modifier stays disabled until delayMillis have passed
        LaunchedEffect(busy) {
            if (busy) {
                delay(delayMillis)
                // Here busy is true, so this resets it to false; with delayMillis of 500, a click
                // at 0 ms reopens clicks near 500 ms.
                busy = !busy
            }
        }

        clickable(
            interactionSource = interactionSource,
            indication = indication,
            enabled = clickEnabled && !busy
        ) {
            busy = true
            onClick(Unit)
        }
    } else {
        clickable(
            interactionSource = interactionSource,
            indication = indication,
            enabled = clickEnabled
        ) {
            onClick(Unit)
        }
    }
}
