/*
 * Produces a clickable Modifier with optional throttling. A click sets a remembered pending flag,
 * which disables clickable. A LaunchedEffect keyed on that flag sleeps for throttleMillis and then
 * clears it, re-enabling the click. When enabled is false it falls back to a plain clickable.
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
 * [ThrottleClickModifierC] 是一个节流点击修饰符对象。
 *
 * 通过此对象及其实例化的方法，可以为 `Modifier` 添加节流点击功能。该类利用 `mutableStateOf` 和 `LaunchedEffect`
 * 来在指定的时间内（由 `throttleMillis` 参数定义）禁用后续点击事件。
 */
object ThrottleClickModifierC

operator fun ThrottleClickModifierC.invoke(
    enabled: Boolean,
    throttleMillis: Long,
    clickEnabled: Boolean,
    interactionSource: MutableInteractionSource,
    indication: Indication?,
    onClick: () -> Unit,
): Modifier = Modifier.composed {
    // Only this branch remembers the pending state; with enabled false, nothing is remembered and
    // no effect is launched.
    if (enabled) {
        // 用 remember 创建 MutableState 并记住其状态
        val isPending = remember { mutableStateOf(false) }

        // LaunchedEffect 启动协程，用来控制延迟和状态切换
        LaunchedEffect(isPending.value) {
            // The effect also runs when the flag turns false, and this check turns that run into a
            // no-op.
            if (isPending.value) {
                // A throttleMillis of zero or less makes delay return at once, so the lock lasts
                // only until the effect runs.
                delay(throttleMillis) // 延迟一段时间
                isPending.value = !isPending.value // 切换状态
            }
        }

        // 在点击时修改状态，并执行点击事件
        clickable(
            interactionSource = interactionSource, indication = indication,
            enabled = clickEnabled && !isPending.value
        ) {
            // 设置节流状态为 true，触发延迟切换
            isPending.value = true
            onClick() // 执行点击事件
        }
    } else {
        clickable(
            interactionSource = interactionSource,
            indication = indication,
            enabled = clickEnabled,
            onClick = onClick
        )
    }
}
