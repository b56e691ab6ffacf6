/*
 * Makes a card clickable with no indication and with an alpha driven by the same interaction
 * source, then calls onCardClick. ThrottleClickModifier instead adds a clickable to a given
 * modifier, taking the indication, source and throttling choice from its constructor. Both
 * throttled paths block clicks through a remembered flag, which a LaunchedEffect keyed on it
 * resets.
 */
package com.cymevik.aRepayment.ui.freeperiod

import androidx.compose.foundation.Indication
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
import unnamed.autoPressAlpha

@Composable
internal fun Modifier.alphaClick(
    enabled: Boolean,
    withThrottle: Boolean,
    viewModel: FreePeriodVM,
    item: FreePeriodCardItem,
) = composed {
    // One source feeds both clickable and autoPressAlpha, so the alpha tracks this element's
    // presses.
    val interactionSource = remember { MutableInteractionSource() }
    this.composed {
        if (withThrottle) {
            // Clicks stay disabled for 300 ms after each click
            val enable = remember { mutableStateOf(false) }
            LaunchedEffect(enable.value) {
                if (enable.value) {
                    delay(300)
                    enable.value = !enable.value
                }
            }
            clickable(
                interactionSource = interactionSource,
                indication = null,
                enabled = enabled && !enable.value
            ) {
                // Setting the flag first disables the clickable and restarts the effect above,
                // which clears the flag after 300 ms.
                enable.value = true
                viewModel.onCardClick(item)
            }
        } else {
            clickable(
                interactionSource = interactionSource,
                indication = null,
                enabled = enabled
            ) {
                viewModel.onCardClick(item)
            }
        }
    }.then(Modifier.alpha(interactionSource.autoPressAlpha()))
}

class ThrottleClickModifier(
    private val enabled: Boolean,
    private val duration: Long,
    private val needCheck: Boolean,
    private val source: MutableInteractionSource,
    private val indication: Indication,
    private val vm: FreePeriodVM
) {
    @Composable
    operator fun invoke(composed: Modifier): Modifier {
        // Here the enabled field only chooses the throttled branch; whether clicks are accepted
        // depends on needCheck.
        val w = if (enabled) {
            // true while clicks are blocked for the throttle window
            val m = remember { mutableStateOf(false) }
            val flag = m.value
            // The handler is rebuilt only when the state object or the duration changes. The
            // effect keyed on the flag's value reruns it on each toggle.
            val handler = remember(m, duration) { ThrottleResetEffect(duration, m) }
            LaunchedEffect(flag) { handler() }
            // This local enabled shadows the field: clicks pass only while needCheck holds and the
            // throttle flag is clear.
            val enabled = needCheck && !m.value
            composed.clickable(
                interactionSource = source,
                indication = indication,
                enabled = enabled,
                onClick = ThrottleClickAction(m, vm)
            )
        } else {
            // The unthrottled branch uses ClickTrackAction and leaves needCheck as the only gate.
            composed.clickable(
                interactionSource = source,
                indication = indication,
                enabled = needCheck,
                onClick = ClickTrackAction(vm)
            )
        }
        return w
    }
}
