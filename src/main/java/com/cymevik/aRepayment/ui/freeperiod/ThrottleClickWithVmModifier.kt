/*
 * Applies the same window throttling as throttleClick, but the click action is fixed: refresh the
 * view model and send a tracking event. The remembered flag and its keyed LaunchedEffect exist
 * only in the enabled branch, so turning enabled off and back on starts with a fresh, unset flag.
 */
package com.cymevik.aRepayment.ui.freeperiod

import androidx.compose.foundation.Indication
import androidx.compose.foundation.clickable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.composed
import kotlinx.coroutines.delay
import unnamed.EventTracker

fun Modifier.ThrottleClickWithVmModifier(
    enabled: Boolean = true,
    intervalMillis: Long = 300L,
    clickEnabled: Boolean = true,
    interactionSource: MutableInteractionSource,
    indication: Indication? = null,
    vm: FreePeriodVM,
) = composed {
    //获取点击事件开启状态
    if (enabled) {
        val isClicking = remember { mutableStateOf(false) }
        val loopTrigger = isClicking.value
        // 点击后等待间隔时间再恢复可点击
        LaunchedEffect(loopTrigger) {
            if (isClicking.value) {
                delay(intervalMillis)
                isClicking.value = !isClicking.value
            }
        }
        // A tap sets the flag before calling onRefresh, so a second tap inside intervalMillis
        // finds clicks disabled.
        val buildEnabled = clickEnabled && !isClicking.value
        this.clickable(
            interactionSource = interactionSource,
            indication = indication,
            enabled = buildEnabled,
            onClick = {
                isClicking.value = true
                vm.onRefresh()
                EventTracker.track("免息期页_返回").send()
            }
        )
    } else {
        // Without throttling, every delivered tap refreshes and tracks, gated only by
        // clickEnabled.
        this.clickable(
            interactionSource = interactionSource,
            indication = indication,
            enabled = clickEnabled,
            onClick = {
                vm.onRefresh()
                EventTracker.track("免息期页_返回").send()
            }
        )
    }
}
