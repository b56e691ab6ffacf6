/*
 * Turns a Modifier into a clickable that calls onNewUserGuideClick on the view model, throttled
 * when throttle is true. The throttled path keeps a remembered Boolean that a click sets, which
 * disables the element on the next recomposition. A LaunchedEffect keyed on that Boolean waits
 * delayMillis after it turns true and then clears it.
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
 * 日历卡片的节流点击：点击后禁用，等待 delayMillis 后恢复可点击
 */
internal class CalendarThrottleClickModifier(
    private val throttle: Boolean,
    private val delayMillis: Long,
    private val enabled: Boolean,
    private val interactionSource: MutableInteractionSource,
    private val indication: Indication?,
    private val vm: CalendarVM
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
        // Without throttling no state or effect is created, so each click reaches
        // onNewUserGuideClick as long as enabled is true.
        if (!throttle) {
            // 不节流：直接 Modifier.clickable
            return modifier.clickable(
                interactionSource = interactionSource,
                indication = indication,
                enabled = enabled,
            ) { vm.onNewUserGuideClick() }
        }

        // 开启节流时，内部控制节流状态
        val isThrottled = remember { mutableStateOf(false) }

        // 达到节流时长后，重置节流标记
        LaunchedEffect(key1 = isThrottled(isThrottled)) {
            if (isThrottled(isThrottled)) {
                // Leaving composition cancels this wait and drops the remembered flag, so when the
                // element returns it starts out clickable.
                delay(delayMillis)
                setThrottled(isThrottled, !isThrottled(isThrottled)) // 即 setThrottled(false)
            }
        }

        // 是否可点击
        val isClickable = enabled && !isThrottled(isThrottled)

        // With enabled false the element stays disabled whatever the flag holds; the flag only
        // adds a temporary block on top.
        return modifier.clickable(
            interactionSource = interactionSource,
            indication = indication,
            enabled = isClickable,
        ) {
            // Flag goes up before onNewUserGuideClick, so it stays set even if that call throws.
            setThrottled(isThrottled, true)
            vm.onNewUserGuideClick()
        }
    }
}
