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

/**
 * composed gives every element that uses this modifier its own remembered clicked flag.
 * onClick comes first: placed last, it would turn the six-argument calls of the
 * ThrottleClickModifier class made inside a Modifier scope into calls of this extension.
 */
fun Modifier.ThrottleClickModifier(
    onClick: (() -> Unit)?,
    shouldValidateClick: Boolean,
    delayMillis: Long,
    enabled: Boolean,
    interactionSource: MutableInteractionSource,
    indication: Indication?
): Modifier = composed {
    if (shouldValidateClick) {
        var clicked by remember { mutableStateOf(false) }
        // Once a click has been taken, clickable stays disabled until the delay has passed
        LaunchedEffect(clicked) {
            if (clicked) {
                delay(delayMillis)
                clicked = !clicked
            }
        }
        // Taps during the delay are ignored: with delayMillis 500, a second tap 200 ms after the
        // first does nothing.
        clickable(interactionSource, indication, enabled && !clicked) {
            clicked = true
            onClick?.invoke()
        }
    } else {
        clickable(interactionSource, indication, enabled) {
            onClick?.invoke()
        }
    }
}
