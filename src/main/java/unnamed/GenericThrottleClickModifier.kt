/*
 * Wraps a modifier in a clickable that, when throttling is enabled, ignores further clicks for
 * delayMillis after each accepted one. A remembered boolean flag acts as a lock: the click handler
 * sets it, which disables the clickable on the next recomposition and restarts a LaunchedEffect
 * keyed on the flag, and that effect waits and then clears it. With throttling off, clicks go
 * straight to onClick, gated only by clickable.
 */
package unnamed

import androidx.compose.foundation.clickable
import androidx.compose.foundation.Indication
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import kotlinx.coroutines.delay

internal class GenericThrottleClickModifier(
    private val enabled: Boolean,
    private val delayMillis: Long,
    private val clickable: Boolean,
    private val interactionSource: MutableInteractionSource,
    private val indication: Indication,
    private val onClick: () -> Unit
) {

    @Composable
    operator fun invoke(modifier: Modifier): Modifier {
        return if(enabled) {
            val flag = remember { mutableStateOf(false) }

            // Keyed on the flag, so each change cancels and relaunches the effect; the run started
            // by the reset to false does nothing.
            LaunchedEffect(flag.value) {
                if(flag.value) {
                    delay(delayMillis)
                    flag.value = !flag.value
                }
            }

            // For example, with delayMillis 500, a click at time 0 keeps this false until roughly
            // 500 ms.
            val isClickableEnabled = clickable && !flag.value

            modifier.clickable(
                interactionSource = interactionSource,
                indication = indication,
                enabled = isClickableEnabled,
                onClick = {
                    flag.value = true
                    onClick()
                }
            )
        }else {
            /**If `enabled` is false, bypass the throttling mechanism entirely.*/
            modifier.clickable(
                interactionSource = interactionSource,
                indication = indication,
                enabled = clickable,
                onClick = { onClick() }
            )
        }


    }
}
