package com.cymevik.aRepayment.ui.freeperiod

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
    // Remembered outside the inner composed so one source drives both the click and the press
    // alpha applied after it.
    val interactionSource = remember { MutableInteractionSource() }
    this.composed {
        if (withThrottle) {
            // Clicks stay disabled for 300 ms after each click
            val enable = remember { mutableStateOf(false) }
            // Keyed on the flag, so the effect restarts on every change. Only the true state
            // waits, then flips it back to false.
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
                // Set before selecting, so a second tap within the window finds the clickable
                // already disabled.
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
