/*
 * Turns a Modifier into a clickable that dispatches OpenMessages to the view model and sends a
 * tracking event. With throttle false it is a plain clickable. Otherwise a remembered Boolean
 * state disables the element once a click sets it, and a LaunchedEffect keyed on that Boolean
 * waits delayMillis and then clears it.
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
import unnamed.EventTracker

/**
 * 消息中心入口的节流点击：打开消息中心并上报埋点，点击后禁用，等待 delayMillis 后恢复可点击
 */
internal class CalendarMessageCenterModifier(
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
        // throttle is fixed for each instance, so every call on one instance takes the same
        // branch, and remember and LaunchedEffect are called consistently across recompositions.
        if (!throttle) {
            // 不节流：直接 Modifier.clickable
            return modifier.clickable(
                interactionSource = interactionSource,
                indication = indication,
                enabled = enabled,
            ) {
                vm.dispatchEvent(CalendarVM.CalendarAction.OpenMessages)
                EventTracker.track("卡牛首页_顶部_消息中心").send()
            }
        }

        // 开启节流时，内部控制节流状态
        val isThrottled = remember { mutableStateOf(false) }

        // 达到节流时长后，重置节流标记
        LaunchedEffect(key1 = isThrottled(isThrottled)) {
            // The effect restarts on every change of the flag; when it restarts with false it does
            // nothing, so only a click starts the timer.
            if (isThrottled(isThrottled)) {
                delay(delayMillis)
                setThrottled(isThrottled, !isThrottled(isThrottled)) // 即 setThrottled(false)
            }
        }

        // 是否可点击
        val isClickable = enabled && !isThrottled(isThrottled)

        // Example with delayMillis 500: a click at 0 ms sets the flag and recomposition disables
        // the element. At about 500 ms the flag clears, and clicks work again if enabled is true.
        return modifier.clickable(
            interactionSource = interactionSource,
            indication = indication,
            enabled = isClickable,
        ) {
            setThrottled(isThrottled, true)
            vm.dispatchEvent(CalendarVM.CalendarAction.OpenMessages)
            EventTracker.track("卡牛首页_顶部_消息中心").send()
        }
    }
}
