/*
 * Builds a clickable Modifier that can throttle taps. When enabled is true, the first tap sets a
 * remembered flag that turns the clickable off, and an effect keyed on the flag waits delayMillis
 * before clearing it. When enabled is false, taps go straight to onClick. clickable gates both
 * paths, and interactionSource and indication pass through unchanged.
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

class ThrottleClickModifier3(
    private val enabled: Boolean,
    private val delayMillis: Long,
    private val clickable: Boolean,
    private val interactionSource: MutableInteractionSource,
    private val indication: Indication?,
    private val onClick: () -> Unit,
) {
    @Composable
    operator fun invoke(composed: Modifier): Modifier {
        return if (enabled) {
            // remember keeps the flag across recompositions of this branch only.
            var clicked by remember { mutableStateOf(false) }

            // Re-enable clicking once the throttle delay has passed
            LaunchedEffect(clicked) {
                // Runs on both flag changes, but only the true run waits and re-enables.
                if (clicked) {
                    delay(delayMillis)
                    clicked = !clicked
                }
            }

            // The tap sets clicked, which recomposes with the clickable off, so a second tap in
            // the window is ignored.
            composed.clickable(
                interactionSource = interactionSource,
                indication = indication,
                enabled = clickable && !clicked,
                onClick = {
                    clicked = true
                    onClick()
                },
            )

        } else {
            // No flag here, so each tap calls onClick.
            composed.clickable(
                interactionSource = interactionSource,
                indication = indication,
                enabled = clickable,
                onClick = onClick,
            )
        }
    }
}
