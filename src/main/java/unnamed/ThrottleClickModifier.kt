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

/**
 * Applies a click action to a modifier, optionally ignoring further clicks for a while after each click.
 *
 * @param enabled Whether clicks are throttled.
 * @param delayMillis The duration in milliseconds during which subsequent clicks are ignored.
 * @param enabledWhenIdle Whether the click action is enabled.
 * @param interactionSource The [MutableInteractionSource] to handle UI interactions.
 * @param indication The visual indication for the click action.
 * @param onClick The action to perform when a valid click occurs.
 */
internal class ThrottleClickModifier(
    private val enabled: Boolean,
    private val delayMillis: Long,
    private val enabledWhenIdle: Boolean,
    private val interactionSource: MutableInteractionSource,
    private val indication: Indication?,
    private val onClick: (() -> Unit)?
) {
    /**
     * Must run inside composition because it uses remember and LaunchedEffect.
     */
    @Composable
    operator fun invoke(modifier: Modifier): Modifier {
        // Without throttling this is a plain clickable, gated only by enabledWhenIdle.
        if (!enabled) {
            return modifier.clickable(
                interactionSource = interactionSource,
                indication = indication,
                enabled = enabledWhenIdle,
                onClick = { onClick?.invoke() }
            )
        } else {
            // Uses mutableStateOf to track if we're in the delay period
            val isThrottling = remember { mutableStateOf(false) }
            // LaunchedEffect ensures this runs in a coroutine and properly restarts if key changes
            LaunchedEffect(isThrottling.value) {
                // The effect restarts on every flag change. Only the true state waits. Leaving
                // composition cancels the wait.
                if (isThrottling.value) {
                    delay(delayMillis)
                    // Resets to false after the delay. That restarts the effect again, which then
                    // does nothing.
                    isThrottling.value = !isThrottling.value
                }
            }

            // The flag is set before onClick runs, so a click at 0ms blocks further clicks until
            // delayMillis has passed.
            return modifier.clickable(
                interactionSource = interactionSource,
                indication = indication,
                enabled = enabledWhenIdle && !isThrottling.value,
                onClick = {
                    isThrottling.value = true
                    onClick?.invoke()
                }
            )
        }
    }

    /** The throttle flag's accessors, as the separate click and reset actions of this modifier call them. */
    companion object {
        fun isThrottling(state: MutableState<Boolean>): Boolean = state.value

        fun updateThrottling(state: MutableState<Boolean>, value: Boolean) {
            state.value = value
        }

        fun setBusy(state: MutableState<Boolean>, value: Boolean) = updateThrottling(state, value)

        fun isPending(state: MutableState<Boolean>): Boolean = state.value

        fun setPending(state: MutableState<Boolean>, pending: Boolean) {
            state.value = pending
        }
    }
}
