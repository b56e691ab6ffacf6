/*
 * Adds a click that can be debounced to any modifier and runs the given onClick. `enabled` turns
 * debouncing on or off. `clickEnabled` governs whether the element is clickable.
 */
package unnamed

import androidx.compose.foundation.Indication
import androidx.compose.foundation.clickable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.composed
import kotlinx.coroutines.delay

/**
 * Modifier扩展，添加防抖点击功能
 */
private fun Modifier.throttleClick(
    enabled: Boolean = true,
    delayMillis: Long = 1000,
    clickEnabled: Boolean = true,
    interactionSource: MutableInteractionSource,
    indication: Indication?,
    onClick: () -> Unit
) = composed {
    // With debouncing off, every click runs onClick straight away.
    if (!enabled) {
        clickable(
            interactionSource = interactionSource,
            indication = indication,
            enabled = clickEnabled,
            onClick = { onClick() }
        )
    } else {
        // The flag survives recomposition and disables clicking while it is true.
        var debounced by remember { mutableStateOf(false) }

        // Keyed on the flag, the effect restarts when a click sets it to true. After delayMillis
        // it resets the flag, so clicks within that window are dropped.
        LaunchedEffect(debounced) {
            if (debounced) {
                delay(delayMillis)
                debounced = !debounced
            }
        }

        // The flag is set before onClick runs, so a slow handler cannot be triggered twice.
        clickable(
            interactionSource = interactionSource,
            indication = indication,
            enabled = clickEnabled && !debounced,
            onClick = {
                debounced = true
                onClick()
            }
        )
    }
}
