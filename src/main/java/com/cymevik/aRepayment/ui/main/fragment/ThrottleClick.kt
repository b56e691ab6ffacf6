/*
 * Builds the click modifier for the add-bill button. Without throttling, each click sends a
 * tracking event and dispatches NavAddBill(1). With throttling, a remembered flag disables the
 * button while true. That flag goes to the click action, and a launched effect keyed on the flag
 * runs the reset coroutine built with intervalMs. The companion functions read and write the
 * flag's value.
 */
package com.cymevik.aRepayment.ui.main.fragment

import androidx.compose.foundation.clickable
import androidx.compose.foundation.Indication
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import unnamed.EventTracker

/**
 * 卡牛首页 - 顶部添加账单按钮的防抖点击.
 */
class ThrottleClick(
    val enabled: Boolean,
    val intervalMs: Long,
    val checkEnabled: Boolean,
    val source: MutableInteractionSource,
    val indication: Indication?,
    val vm: CalendarVM,
) {
    /**
     * Module-internal accessors for the value of the disable flag.
     */
    companion object {
        // 读取防点击禁用标志
        internal fun readFlag(state: MutableState<Boolean>): Boolean = state.value

        // 设置防点击禁用标志
        internal fun writeFlag(state: MutableState<Boolean>, value: Boolean) {
            state.value = value
        }
    }

    @Composable
    operator fun invoke(
        modifier: Modifier
    ): Modifier {
        // The enabled parameter chooses throttling, while checkEnabled is the separate on/off
        // switch handed to clickable.
        if (!enabled) {
            // 不需要启用防抖的话走最原始的 clickable
            return modifier.clickable(
                interactionSource = source,
                indication = indication,
                enabled = checkEnabled,
                onClick = {
                    // 埋点
                    EventTracker.click("卡牛首页_顶部_添加账单").send()
                    // 添加账单点击
                    vm.dispatchEvent(CalendarVM.CalendarAction.NavAddBill(1))
                },
            )
        }
        // 设置防点击禁用标志
        val flag = remember { mutableStateOf(false) }
        // 防点击任务
        val task = remember(flag, intervalMs) {
            // The task is remembered per flag and interval, so recompositions reuse it unless
            // intervalMs changes.
            CalendarAddBillResetCoroutine(
                resetIntervalMs = intervalMs,    // 防点击间隔时间
                flag =
                flag,   // 用于重置协程遵循的标志
            )
        }
        // Keying on flag.value restarts the effect whenever the flag changes, cancelling any
        // earlier run.
        LaunchedEffect(key1 = flag.value, block = task)
        // For example, checkEnabled true with the flag true gives false, so the button stays
        // disabled.
        val enable = checkEnabled && !flag.value
        return modifier.clickable(
            interactionSource = source,
            indication = indication,
            // 点击控制取决于 enable
            enabled = enable,
            onClick = CalendarAddBillClickAction(
                state = flag,
                vm = vm
            ),
        )
    }

}
