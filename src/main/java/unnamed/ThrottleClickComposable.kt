/*
 * Builds a clickable Modifier that can optionally ignore repeat clicks for a fixed time. When
 * throttling is on, a remembered flag disables the click as soon as it fires. A LaunchedEffect
 * keyed on that flag waits delayMillis and then clears it.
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

class ThrottleClickComposable(
    val enabled: Boolean,
    val delayMillis: Long,
    val clickEnabled: Boolean,
    val interactionSource: MutableInteractionSource,
    val indication: Indication,
    val onClick: () -> Unit
) {

    @Composable
    operator fun invoke(modifier: Modifier): Modifier {
        // enabled turns throttling on or off. clickEnabled is the plain on/off switch for the
        // click itself.
        return if (!enabled) {
            modifier
                .clickable(
                    interactionSource = interactionSource,
                    indication = indication,
                    enabled = clickEnabled,
                    onClick = { onClick() },
                )
        } else {
            // The flag is remembered, so it survives recomposition. Because the effect is keyed on
            // it, every change restarts the effect.
            var actionInProgress by remember { mutableStateOf(false) }
            // Re-enables the click once delayMillis has passed after a click
            LaunchedEffect(actionInProgress) {
                if (actionInProgress) {
                    // This flips true back to false. For example, with delayMillis 500, a click at
                    // 0 ms keeps the modifier disabled until about 500 ms.
                    delay(delayMillis);actionInProgress = !actionInProgress
                }
            }
            modifier
                .clickable(
                    interactionSource = interactionSource,
                    indication = indication,
                    enabled = clickEnabled && !actionInProgress,
                    onClick = { actionInProgress = true ; onClick() },
                )
        }
    }
}
