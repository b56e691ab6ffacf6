/*
 * Wraps a Modifier in a clickable for a calendar bill card, passing interactionSource and
 * indication through unchanged. With throttling on, a remembered pending flag disables the click
 * while it is true, and a LaunchedEffect keyed on that flag clears it delayMillis after it turns
 * true. With throttling off, only clickEnabled gates the click, and the card action comes from
 * CalendarCardClickE instead of CalendarCardClickD.
 */
package com.cymevik.aRepayment.ui.main.fragment

import androidx.compose.foundation.Indication
import androidx.compose.foundation.clickable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import kotlinx.coroutines.delay

/**
 * 【防抖 Modifier：供日历账单卡片用的防抖 Modifier】
 *
 * [enabled] 为 true 时用 remember+mutableStateOf 保存"是否刚点过"这个状态；点击时先置为 true 再执行点击动作，
 * LaunchedEffect 在 [delayMillis] 后把它翻转回 false，只有 [clickEnabled] && !pending 时才可点。
 * [enabled] 为 false 时只按 [clickEnabled] 决定是否可点。
 */
class CalendarBillCardClickModifier(
    private val enabled: Boolean,
    private val delayMillis: Long,
    private val clickEnabled: Boolean,
    private val interactionSource: MutableInteractionSource,
    private val indication: Indication?,
    private val vm: CalendarVM,
    private val item: CalendarBillItem,
    private val stateHolder: State<CalendarUiState>,
    private val selectedDate: MutableState<String>
) {

    @Composable
    fun invoke(composed: Modifier): Modifier {
        if (enabled) {
            // The flag is remembered only inside this branch, so switching enabled off and on
            // again restarts it at false.
            val pending = remember { mutableStateOf(false) }
            val isPending = pending.isPending()
            // Keying on the value just read restarts the effect each time the flag changes; with
            // delayMillis 500, a flag set true at t=0 is cleared at about 500 ms.
            LaunchedEffect(isPending) {
                if (!pending.isPending()) return@LaunchedEffect
                delay(delayMillis)
                pending.storePending(!pending.isPending())
            }
            // Reading the state during composition subscribes to it, so clearing the flag
            // recomposes and re-enables the card.
            val effectiveClickEnabled = clickEnabled && !pending.isPending()
            return composed.clickable(
                interactionSource = interactionSource,
                indication = indication,
                enabled = effectiveClickEnabled
            ) {
                // The lambda never writes pending itself; the state is handed to
                // CalendarCardClickD, so a pause starts only when code holding that state sets it.
                CalendarCardClickD(
                    isCardClickEnable = pending,
                    vm = vm,
                    item = item,
                    state = stateHolder,
                    selectedDate = selectedDate,
                )()
            }
        }
        return composed.clickable(
            interactionSource = interactionSource,
            indication = indication,
            enabled = clickEnabled
        ) {
            CalendarCardClickE(
                vm = vm,
                item = item,
                state = stateHolder,
                selectedDate = selectedDate,
            )()
        }
    }

    private fun MutableState<Boolean>.isPending(): Boolean = value

    private fun MutableState<Boolean>.storePending(value: Boolean) {
        this.value = value
    }
}
