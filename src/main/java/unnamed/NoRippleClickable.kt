/*
 * Clickable modifiers with no ripple that switch themselves off briefly after each tap.
 * noRippleClickable remembers one interaction source per element and hands it to throttleClick
 * with its defaults. There a click only sets a remembered pressed flag, which disables the
 * clickable, and an effect keyed on that flag waits delayMillis before clearing it. No click
 * callback is taken, so these modifiers only consume taps.
 */
package unnamed

import androidx.compose.foundation.Indication
import androidx.compose.foundation.clickable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.composed
import kotlinx.coroutines.delay

internal fun Modifier.noRippleClickable() = composed {
    val interactionSource = remember { MutableInteractionSource() }
    throttleClick(interactionSource = interactionSource)
}

// After a click, the modifier stays disabled for delayMillis.
internal fun Modifier.throttleClick(
    pressEnabled: Boolean = true,
    delayMillis: Long = 300L,
    clickEnabled: Boolean = true,
    interactionSource: MutableInteractionSource,
    indication: Indication? = null
) = composed {
    if (pressEnabled) {
        val isPressed = remember { mutableStateOf(false) }
        // Restarts on every flag change but only waits when the flag is true; clearing it restarts
        // the effect, which then does nothing.
        LaunchedEffect(isPressed.isPressed) {
            if (isPressed.isPressed) {
                delay(delayMillis)
                isPressed.isPressed = !isPressed.isPressed
            }
        }
        clickable(
            interactionSource = interactionSource,
            indication = indication,
            enabled = clickEnabled && !isPressed.isPressed
        ) {
            isPressed.isPressed = true
        }
    } else {
        clickable(
            interactionSource = interactionSource,
            indication = indication,
            enabled = clickEnabled
        ) {
        }
    }
}

private var MutableState<Boolean>.isPressed: Boolean
    get() = value
    set(value) {
        this.value = value
    }
