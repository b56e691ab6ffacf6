/*
 * Wraps a Modifier in a click handler that passes the current value of textState to onClick,
 * optionally throttled. The text is read when the tap happens, not when the modifier is built, so
 * later edits to textState reach the callback. With throttle set, a remembered pending flag
 * disables the click after a tap until an effect keyed on it has waited delayMillis and cleared
 * it.
 */
package unnamed

import androidx.compose.foundation.Indication
import androidx.compose.foundation.clickable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import kotlinx.coroutines.delay

class TextStateThrottleClickModifier(
    private val throttle: Boolean,
    private val delayMillis: Long,
    private val enabled: Boolean,
    private val interactionSource: MutableInteractionSource,
    private val indication: Indication?,
    private val onClick: (String) -> Unit,
    private val textState: MutableState<String>,
) {
    @Composable
    operator fun invoke(modifier: Modifier): Modifier = if (throttle) {
        val isPending = remember { mutableStateOf(false) }
        // Flip the pending flag back once the throttle delay has passed
        LaunchedEffect(isPending.value) {
            if (isPending.value) {
                delay(delayMillis)
                isPending.value = !isPending.value
            }
        }
        modifier.clickable(
            interactionSource = interactionSource,
            indication = indication,
            enabled = enabled && !isPending.value,
            onClick = {
                isPending.value = true
                onClick(textState.value)
            },
        )
    } else {
        modifier.clickable(
            interactionSource = interactionSource,
            indication = indication,
            enabled = enabled,
            onClick = {
                onClick(textState.value)
            },
        )
    }
}
