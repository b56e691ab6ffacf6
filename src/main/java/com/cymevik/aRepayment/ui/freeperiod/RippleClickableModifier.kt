/*
 * Builds a clickable modifier with a ripple in the given colour. A click dispatches CloseEvent to
 * the view model and then sends a tracking event. With throttling on, a remembered flag blocks
 * further clicks until a coroutine effect clears it.
 */
package com.cymevik.aRepayment.ui.freeperiod

import androidx.compose.foundation.clickable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.material.ripple
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.composed
import androidx.compose.ui.graphics.Color
import kotlinx.coroutines.delay
import unnamed.EventTracker

@Composable
internal fun Modifier.rippleClickable(
    color: Color,
    enabled: Boolean,
    withThrottle: Boolean,
    viewModel: FreePeriodVM
) = composed {
    val ripple = ripple(color = color)
    // The ripple and source are remembered in the outer composed block, so the clickable below
    // keeps one source across recompositions.
    val interactionSource = remember { MutableInteractionSource() }
    this.composed {
        if (withThrottle) {
            // Clicks stay disabled for 300 ms after each click
            val enable = remember { mutableStateOf(false) }
            // The effect restarts whenever the flag changes. A click sets it true, and the effect
            // waits, then clears it. Clearing it restarts the effect, which then does nothing
            // because the flag is false. A click at 0 ms blocks clicks until about 300 ms.
            LaunchedEffect(enable.value) {
                if (enable.value) {
                    delay(300)
                    enable.value = !enable.value
                }
            }
            clickable(
                interactionSource = interactionSource,
                indication = ripple,
                enabled = enabled && !enable.value
            ) {
                enable.value = true
                viewModel.dispatchEvent(FreePeriodVM.FreePeriodEvent.CloseEvent)
                EventTracker.track("\u514d\u606f\u671f\u9875_\u6dfb\u52a0\u66f4\u591a\u4fe1\u7528\u5361").send()
            }
        } else {
            // Without throttling, clicks depend only on the enabled argument.
            clickable(
                interactionSource = interactionSource,
                indication = ripple,
                enabled = enabled
            ) {
                viewModel.dispatchEvent(FreePeriodVM.FreePeriodEvent.CloseEvent)
                EventTracker.track("\u514d\u606f\u671f\u9875_\u6dfb\u52a0\u66f4\u591a\u4fe1\u7528\u5361").send()
            }
        }
    }
}
