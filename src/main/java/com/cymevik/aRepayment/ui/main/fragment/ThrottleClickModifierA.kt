/*
 * Builds a clickable Modifier that, when throttling is on, blocks further clicks for
 * throttleMillis after each click. A remembered pending flag connects the two halves: the click
 * handler sets it, and a LaunchedEffect keyed on it clears it once the delay ends.
 */
package com.cymevik.aRepayment.ui.main.fragment

import androidx.compose.foundation.Indication
import androidx.compose.foundation.clickable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.composed
import kotlinx.coroutines.delay

/**
 * 这段代码实现了 **“点击后一段时间内禁用点击”** 的 **防抖 / 时间窗口控制**。
 * 它通过 `Boolean` 状态控制 `clickable` 的 `enabled = true / false`，
 * 配合 `LaunchedEffect` 和 `delay()` 在指定时间后自动恢复可点击。
 *
 * `enabled` 为 false 时不做节流，点击的可用性只由 `clickEnabled` 决定。
 */
object ThrottleClickModifierA

operator fun ThrottleClickModifierA.invoke(
    enabled: Boolean,
    throttleMillis: Long,
    clickEnabled: Boolean,
    interactionSource: MutableInteractionSource,
    indication: Indication?,
    onClick: () -> Unit,
): Modifier = Modifier.composed {
    if (enabled) {
        val isPending = remember { mutableStateOf(false) }
        // Keying on the flag restarts the effect whenever the flag changes, which cancels any
        // delay still running.
        LaunchedEffect(isPending.value) {
            if (isPending.value) {
                delay(throttleMillis)
                // This line is reached only while the flag is true, so it always clears it, and
                // the next recomposition re-enables the click.
                isPending.value = !isPending.value
            }
        }
        clickable(
            interactionSource = interactionSource, indication = indication,
            enabled = clickEnabled && !isPending.value
        ) {
            // For example, with throttleMillis = 500, a tap at 0 ms disables the click until
            // roughly 500 ms.
            isPending.value = true
            onClick()
        }
    } else {
        clickable(
            interactionSource = interactionSource, indication = indication, enabled = clickEnabled,
            onClick = onClick
        )
    }
}
