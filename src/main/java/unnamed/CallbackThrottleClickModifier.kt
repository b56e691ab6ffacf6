/*
 * Wraps clickable so that, when shouldValidateClick is set, one accepted click disables the
 * element for delayMillis. When it is not set, clicks pass straight through to onClick. composed
 * gives each element its own remembered clicked flag. The click handler sets the flag, and a
 * LaunchedEffect keyed on it clears the flag after the delay.
 */
package unnamed

import androidx.compose.foundation.Indication
import androidx.compose.foundation.clickable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.composed
import kotlinx.coroutines.delay

fun Modifier.CallbackThrottleClickModifier(
    shouldValidateClick: Boolean,
    delayMillis: Long,
    enabled: Boolean,
    interactionSource: MutableInteractionSource,
    indication: Indication?,
    onClick: (() -> Unit)?
): Modifier = composed {
    if (shouldValidateClick) {
        var clicked by remember { mutableStateOf(false) }
        // Once a click has been taken, clickable stays disabled until the delay has passed
        LaunchedEffect(clicked) {
            if (clicked) {
                delay(delayMillis)
                // Flipping the flag back to false restarts the effect, which then does nothing.
                // For example, with delayMillis 500, a second tap within 500 ms is ignored.
                clicked = !clicked
            }
        }
        clickable(interactionSource, indication, enabled && !clicked) {
            // Changing the key restarts the LaunchedEffect and disables clickable on the next
            // recomposition.
            clicked = true
            onClick?.invoke()
        }
    } else {
        clickable(interactionSource, indication, enabled) {
            onClick?.invoke()
        }
    }
}
