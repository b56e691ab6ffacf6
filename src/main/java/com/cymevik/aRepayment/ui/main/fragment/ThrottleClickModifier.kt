/*
 * Generic form of the same throttled click: it wraps any onClick rather than a fixed view-model
 * call. The throttled path remembers a Boolean for each composition site and sets it on click,
 * which disables the element. A LaunchedEffect keyed on that Boolean clears it after delayMillis.
 */
package com.cymevik.aRepayment.ui.main.fragment

import androidx.compose.foundation.Indication
import androidx.compose.foundation.clickable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import kotlinx.coroutines.delay

/**
 * 按钮节流点击 Modifier 工具：点击后禁用，等待 delayMillis 后恢复可点击
 */
internal class ThrottleClickModifier(
    private val throttle: Boolean,
    private val delayMillis: Long,
    private val enabled: Boolean,
    private val interactionSource: MutableInteractionSource,
    private val indication: Indication?,
    private val onClick: () -> Unit
) {
    companion object {
        // 读取是否已节流（true=节流中，不可点击）
        private fun isThrottled(state: MutableState<Boolean>): Boolean = state.value

        // 设置是否已节流
        private fun setThrottled(state: MutableState<Boolean>, value: Boolean) {
            state.value = value
        }
    }

    @Composable
    operator fun invoke(
        modifier: Modifier
    ): Modifier {
        // Here onClick is handed straight to clickable, so no flag is kept and every click made
        // while enabled reaches it.
        if (!throttle) {
            // 不节流：直接 Modifier.clickable
            return modifier.clickable(
                interactionSource = interactionSource,
                indication = indication,
                enabled = enabled,
                onClick = onClick
            )
        }

        // 开启节流时，内部控制节流状态
        val isThrottled = remember { mutableStateOf(false) }

        // 达到节流时长后，重置节流标记
        LaunchedEffect(key1 = isThrottled(isThrottled)) {
            // isThrottled(isThrottled) calls the companion reader with the local state; the local
            // name does not hide the function because MutableState has no invoke operator.
            if (isThrottled(isThrottled)) {
                delay(delayMillis)
                setThrottled(isThrottled, !isThrottled(isThrottled)) // 即 setThrottled(false)
            }
        }

        // 是否可点击
        val isClickable = enabled && !isThrottled(isThrottled)

        return modifier.clickable(
            interactionSource = interactionSource,
            indication = indication,
            enabled = isClickable,
        ) {
            // Setting the flag first means the element is blocked for delayMillis even when
            // onClick throws.
            setThrottled(isThrottled, true)
            onClick()
        }
    }
}
