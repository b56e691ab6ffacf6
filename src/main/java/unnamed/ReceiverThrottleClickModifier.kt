/*
 * Builds a clickable modifier that, when throttling is on, disables itself after each click until
 * a delay passes. A remembered flag connects the parts: the click handler sets it, and an effect
 * keyed on it waits delayMillis and clears it.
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

/**
 * Clickable modifier that, when [throttle] is set, disables further clicks
 * for [delayMillis] after each click.
 */
internal class ReceiverThrottleClickModifier(
    private val throttle: Boolean,
    private val delayMillis: Long,
    private val enabled: Boolean,
    private val source: MutableInteractionSource,
    private val indication: Indication,
    private val onClick: () -> Unit,
) {

    @Composable
    operator fun Modifier.invoke(): Modifier {
        if (!throttle) {
            return clickable(
                interactionSource = source,
                indication = indication,
                enabled = enabled,
                onClick = { onClick() }
            )
        }

        val throttling = remember { mutableStateOf(false) }

        // Re-enables clicking once the delay has passed.
        LaunchedEffect(throttling.isThrottling()) {
            // The effect also restarts when the flag turns false, so this check keeps that run
            // from waiting; with 500 ms, a click at time 0 re-enables clicking at about 500 ms.
            if (throttling.isThrottling()) {
                delay(delayMillis)
                throttling.value = false
            }
        }

        return clickable(
            interactionSource = source,
            indication = indication,
            enabled = enabled && !throttling.isThrottling(),
            onClick = {
                throttling.value = true
                onClick()
            }
        )
    }

    private fun MutableState<Boolean>.isThrottling(): Boolean = value
}
