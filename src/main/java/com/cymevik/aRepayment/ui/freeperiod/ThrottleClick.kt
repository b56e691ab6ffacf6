/*
 * Provides a clickable modifier that can ignore repeat taps within a time window. With enabled on,
 * a remembered flag turns true on each accepted click, which disables clickable, and a
 * LaunchedEffect keyed on that flag waits intervalMillis and then clears it. With enabled off, it
 * is a plain clickable gated only by clickEnabled.
 */
package com.cymevik.aRepayment.ui.freeperiod

import androidx.compose.foundation.Indication
import androidx.compose.foundation.clickable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.composed
import kotlinx.coroutines.delay

/**
 * 带有防抖功能的点击事件扩展
 * 限制规则：
 *      [intervalMillis]内只能有一次有效点击
 *  @param enabled 是否启用防抖功能
 *  @param intervalMillis 防抖间隔时间(毫秒)
 *  @param clickEnabled 是否启用点击事件(在开启防抖后仍然要考虑是否可以点击)
 *  @param interactionSource 点击事件代理
 *  @param indication 点击效果
 *  @param onClick 点击事件,如果用户将[enabled]设置为true,在[intervalMillis]内再次点击将忽略该点击事件.设置为false不影响
 */
fun Modifier.throttleClick(
    enabled: Boolean = true,
    intervalMillis: Long = 300L,
    clickEnabled: Boolean = true,
    interactionSource: MutableInteractionSource,
    indication: Indication?,
    onClick: () -> Unit,
): Modifier = composed {
    //获取点击事件开启状态
    val buildClickEnabled: Boolean
    if (enabled) {
        val isClicking: MutableState<Boolean> = remember { mutableStateOf(false) }
        // Keying the effect on the flag's value restarts it on every change: true starts the wait,
        // and the reset to false relaunches it, where it does nothing.
        val loopTrigger = isClicking.value
        // 点击后等待间隔时间再恢复可点击
        LaunchedEffect(loopTrigger) {
            if (isClicking.value) {
                delay(intervalMillis)
                isClicking.value = !isClicking.value
            }
        }
        // Example with 300 ms: a tap at 0 disables clicks, and taps until about 300 ms are not
        // delivered.
        buildClickEnabled = clickEnabled && !isClicking.value
        this.clickable(
            interactionSource = interactionSource,
            indication = indication,
            enabled = buildClickEnabled,
            onClick = {
                isClicking.value = true
                onClick()
            }
        )
    } else {
        buildClickEnabled = clickEnabled
        this.clickable(
            interactionSource = interactionSource,
            indication = indication,
            enabled = buildClickEnabled,
            onClick = { onClick() }
        )
    }
}
