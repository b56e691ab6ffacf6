/*
 * Generic form of the throttled click modifier that calls a supplied onClick. With throttling on,
 * a remembered Boolean disables clicking after each accepted click, and a LaunchedEffect keyed on
 * it waits throttleMillis before clearing it.
 */
package unnamed

import androidx.compose.foundation.Indication
import androidx.compose.foundation.clickable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.composed
import kotlinx.coroutines.delay

private fun Modifier.throttleClick(
    isThrottle: Boolean,
    throttleMillis: Long,
    enabled: Boolean,
    interactionSource: MutableInteractionSource,
    indication: Indication?,
    onClick: () -> Unit
): Modifier = composed {
    if (isThrottle) {
        val clickable = remember { mutableStateOf(false) }
        // After a click, blocks further clicks until throttleMillis has passed.
        LaunchedEffect(clickable.value) {
            // Skips the wait on first composition and after the reset, when the flag is false.
            if (clickable.value) {
                delay(timeMillis = throttleMillis)
                clickable.value = !clickable.value
            }
        }
        clickable(
            interactionSource = interactionSource,
            indication = indication,
            enabled = enabled && !clickable.value
        ) {
            clickable.value = true
            onClick()
        }
    } else {
        clickable(
            interactionSource = interactionSource,
            indication = indication,
            enabled = enabled
        ) {
            // Without throttling, every click reaches onClick while enabled is true.
            onClick()
        }
    }
}
