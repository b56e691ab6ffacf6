/*
 * Wraps clickable so that, when throttle is set, one click disables further clicks until
 * resetMillis has passed; otherwise it is a plain clickable. The lock lives in remembered Compose
 * state: the click handler sets it, and a LaunchedEffect keyed on it clears it after the delay.
 */
package com.cymevik.aRepayment.ui.main.fragment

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
 * 防抖点击 (throttle=true 时使用)：同一时刻只允许触发一次，resetMillis 后重置。
 */
internal fun Modifier.throttleClickModifier(
    throttle: Boolean,
    resetMillis: Long,
    enabled: Boolean,
    interactionSource: MutableInteractionSource,
    indication: Indication?,
    onClick: () -> Unit
): Modifier = composed {
    if (throttle) {
        var locked by remember { mutableStateOf(false) }

        // 点击后加锁，resetMillis 后自动释放
        LaunchedEffect(locked) {
            // The effect restarts whenever locked changes, and this check skips the false case, so
            // only the switch to true starts a timer. With resetMillis 500, for example, clicks
            // come back about 500 ms after the click that set the lock.
            if (locked) {
                delay(resetMillis)
                locked = false
            }
        }

        // While locked, clickable is disabled rather than ignoring taps, so the row shows as not
        // clickable until the lock clears.
        val clickAllowed = enabled && !locked
        clickable(
            interactionSource = interactionSource,
            indication = indication,
            enabled = clickAllowed,
            onClick = {
                locked = true
                onClick()
            }
        )
    } else {
        clickable(
            interactionSource = interactionSource,
            indication = indication,
            enabled = enabled,
            onClick = { onClick() }
        )
    }
}
