/*
 * Builds a clickable Modifier with no indication whose alpha comes from the same interaction
 * source the click reports to. The caller creates an instance with the enabled, throttle and
 * onClick settings and applies it by invoking it on a modifier during composition.
 */
package unnamed

import androidx.compose.foundation.clickable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.composed
import androidx.compose.ui.draw.alpha
import kotlinx.coroutines.delay

class AlphaClickModifier2(
    private val enabled: Boolean,
    private val throttle: Boolean,
    private val onClick: () -> Unit
) {
    /**
     * Clickable modifier whose alpha follows its interaction source.
     * With [throttle] set, further clicks are ignored for 300 ms after each click.
     */
    @Composable
    operator fun invoke(modifier: Modifier): Modifier {
        // Remembered so that recomposition keeps one source, shared by the clickable and the
        // alpha.
        val source = remember { MutableInteractionSource() }

        return modifier.composed(factory = {
            if (throttle) {
                // Created inside composed, so each element this modifier is applied to has its own
                // throttle flag.
                val throttleState = remember { mutableStateOf(false) }

                // Clears the throttle once the delay has passed
                LaunchedEffect(throttleState.value) {
                    if (throttleState.value) {
                        delay(300)
                        // Turns true back to false, which re-keys the effect; that rerun sees
                        // false and does nothing until the next click sets the flag again.
                        throttleState.value = !throttleState.value
                    }
                }

                clickable(
                    interactionSource = source,
                    indication = null,
                    enabled = enabled && !throttleState.value,
                    onClick = {
                        throttleState.value = true
                        onClick()
                    }
                )
            } else {
                clickable(
                    interactionSource = source,
                    indication = null,
                    enabled = enabled,
                    onClick = { onClick() }
                )
            }
        }).then(Modifier.alpha(source.autoPressAlpha()))
    }
}
