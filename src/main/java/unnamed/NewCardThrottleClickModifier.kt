/*
 * Makes a card clickable so that a tap dispatches NavCardDetail and tracks the bill, with optional
 * throttling. With enable true, NewCardTrackedClickAction sets a remembered pending flag. The
 * clickable is disabled while the flag is set, and NewCardThrottleResetEffect clears it duration
 * milliseconds later from a LaunchedEffect keyed on it.
 */
package unnamed

import androidx.compose.foundation.Indication
import androidx.compose.foundation.LocalIndication
import androidx.compose.foundation.clickable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.composed
import com.cymevik.aRepayment.core.web.api.model.response.MyCardBillVo
import com.cymevik.aRepayment.core.web.api.model.response.NewCardVo
import com.cymevik.aRepayment.ui.cardmanagement.vm.CardManagementVM

// 卡片的点击事件--可防抖
@Composable
fun Modifier.throttleClickCard(
    enable: Boolean = false,
    duration: Long = 1000,
    clickEnabled: Boolean = true,
    interactionSource: MutableInteractionSource = MutableInteractionSource(),
    indication: Indication = LocalIndication.current,
    vm: CardManagementVM,
    card: NewCardVo,
    bill: MyCardBillVo
) = composed {
    if (enable) {
        val state = remember {
            mutableStateOf(false)
        }
        // Example with duration 1000: a tap at 0 ms sets the flag, and the key change starts the
        // effect. It waits 1000 ms and negates the flag back to false. That change relaunches the
        // effect, which now finds nothing pending.
        LaunchedEffect(NewCardThrottleClickModifier.isPending(state)){
            NewCardThrottleResetEffect(duration, state)
        }
        // A second tap at 400 ms is dropped by clickable itself and never reaches
        // NewCardTrackedClickAction.
        clickable(
            interactionSource = interactionSource,
            indication = indication,
            enabled = clickEnabled && !NewCardThrottleClickModifier.isPending(state),
            onClick = NewCardTrackedClickAction(state, vm, card, bill)
        )
    } else {
        // NewCardClickAction does the same navigation and tracking but never touches a flag.
        clickable(
            interactionSource = interactionSource,
            indication = indication,
            enabled = clickEnabled,
            onClick = NewCardClickAction(vm, card, bill),
        )
    }
}

object NewCardThrottleClickModifier {
    /**
     * Reading state.value during composition subscribes the caller, which is what lets the effect
     * key and enabled update.
     */
    fun isPending(state: MutableState<Boolean>): Boolean = state.value

    fun setPending(state: MutableState<Boolean>, pending: Boolean) {
        state.value = pending
    }
}
