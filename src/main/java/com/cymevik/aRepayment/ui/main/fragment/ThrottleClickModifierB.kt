/*
 * Wraps clickable so that, when enabled is true, each click locks further clicks for
 * throttleMillis. The handler sets a remembered pending flag, and an effect keyed on that flag
 * waits out the delay and then clears it.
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
 * [ThrottleClickModifierB] 是一个节流点击修饰符对象。
 *
 * 通过此对象及其实例化的方法，可以为 `Modifier` 添加节流点击功能。该类利用 `mutableStateOf` 和 `LaunchedEffect`
 * 来在指定的时间内（由 `throttleMillis` 参数定义）禁用后续点击事件。
 */
object ThrottleClickModifierB

operator fun ThrottleClickModifierB.invoke(
    enabled: Boolean,
    throttleMillis: Long,
    clickEnabled: Boolean,
    interactionSource: MutableInteractionSource,
    indication: Indication?,
    onClick: () -> Unit,
): Modifier = Modifier.composed {
    if (enabled) {
        val isPending = remember { mutableStateOf(false) }
        LaunchedEffect(isPending.value) {
            if (isPending.value) {
                delay(throttleMillis)
                // Example: with throttleMillis = 300, a click sets the flag, this effect waits 300
                // ms, clears it, and the click is usable again.
                isPending.value = !isPending.value
            }
        }
        // The caller's clickEnabled still has the final say, since false keeps the click disabled
        // whatever the flag holds.
        clickable(
            interactionSource = interactionSource, indication = indication,
            enabled = clickEnabled && !isPending.value
        ) {
            isPending.value = true
            onClick()
        }
    } else {
        // Without throttling, every tap calls onClick directly with no lock.
        clickable(
            interactionSource = interactionSource,
            indication = indication,
            enabled = clickEnabled,
            onClick = onClick
        )
    }
}
