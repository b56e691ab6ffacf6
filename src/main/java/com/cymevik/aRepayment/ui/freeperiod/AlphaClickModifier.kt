/*
 * Throttles taps to one per 300 ms, sends them to the view model through
 * ThrottleClickWithVmModifier, and shows no ripple.
 */
package com.cymevik.aRepayment.ui.freeperiod

import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.composed
import androidx.compose.ui.draw.alpha
import unnamed.autoPressAlpha

fun Modifier.alphaClick(
    clickEnabled: Boolean,
    enabled: Boolean,
    vm: FreePeriodVM,
): Modifier = composed {
    // One remembered source feeds both the click handler and autoPressAlpha, so the alpha follows
    // this element's own presses.
    val interactionSource: MutableInteractionSource = remember { MutableInteractionSource() }
    ThrottleClickWithVmModifier(
        enabled = enabled,
        intervalMillis = 300L,
        clickEnabled = clickEnabled,
        interactionSource = interactionSource,
        indication = null,
        vm = vm
    )
        .then(Modifier.alpha(interactionSource.autoPressAlpha()))
}
