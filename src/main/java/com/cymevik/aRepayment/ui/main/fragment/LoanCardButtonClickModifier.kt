/*
 * Builds a clickable for a loan card button that calls vm.onLoanCardButtonClick with cardData.
 * With throttling on, a remembered flag blocks further clicks from the moment a tap lands until a
 * LaunchedEffect clears it delayMillis later. With throttling off, clickEnabled alone decides
 * whether the button responds.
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
import com.cymevik.aRepayment.core.web.api.ApiLoanCardData
import kotlinx.coroutines.delay

// 【防抖 Modifier：供卡片用的防抖 Modifier】
//
// [enabled] 为 true 时用 remember+mutableStateOf 保存"是否刚点过"这个状态；点击时先置为 true 再调 vm.onCardClick，
// LaunchedEffect 在 delayMillis 后把它翻转回 false，只有 [clickEnabled] && !pending 时才可点。
class LoanCardButtonClickModifier(
    private val enabled: Boolean,
    private val delayMillis: Long,
    private val clickEnabled: Boolean,
    private val interactionSource: MutableInteractionSource,
    private val indication: Indication?,
    private val vm: CalendarVM,
    private val cardData: ApiLoanCardData
) {

    @Composable
    fun invoke(composed: Modifier): Modifier {
        if (enabled) {
            val pending = remember { mutableStateOf(false) }
            val isPending = pending.isPending()
            // The effect restarts whenever the flag changes and does nothing while it is false;
            // with delayMillis 300, the button stays disabled for about 300 ms after a tap.
            LaunchedEffect(isPending) {
                if (!pending.isPending()) return@LaunchedEffect
                delay(delayMillis)
                pending.storePending(!pending.isPending())
            }
            // Reading the flag during composition ties recomposition to it, so the button comes
            // back once the effect clears it.
            val effectiveClickEnabled = clickEnabled && !pending.isPending()
            return composed.clickable(
                interactionSource = interactionSource,
                indication = indication,
                enabled = effectiveClickEnabled
            ) {
                // Setting the flag first causes a recomposition that disables the click; the view
                // model is then called once for this tap.
                pending.storePending(true)
                vm.onLoanCardButtonClick(cardData)
            }
        }
        return composed.clickable(
            interactionSource = interactionSource,
            indication = indication,
            enabled = clickEnabled
        ) {
            vm.onLoanCardButtonClick(cardData)
        }
    }

    private fun MutableState<Boolean>.isPending(): Boolean = value

    private fun MutableState<Boolean>.storePending(value: Boolean) {
        this.value = value
    }
}
