/*
 * Builds clickable modifiers whose alpha comes from autoPressAlpha, reading the same interaction
 * source the click uses, with the alpha modifier chained after the click. The extension function
 * can throttle clicks, runs the caller's action and then reports an expand or collapse event. The
 * class hands click handling to AddMoreLoanClickModifier with a fixed 300 ms delay.
 */
package unnamed

import androidx.compose.foundation.clickable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.composed
import androidx.compose.ui.draw.alpha
import com.cymevik.aRepayment.core.web.api.model.response.NewCardVo
import com.cymevik.aRepayment.ui.loanproject.vm.LoanProjectVM
import kotlinx.coroutines.delay

/**
 * 展开折叠的点击，带按压透明度效果，并上报账单详情页中部列表的埋点
 *
 * @param enabled 是否可点
 * @param throttle 给点击事件增加防抖处理
 * @param onClick 点击业务
 * @param bill 其展开状态决定上报的事件名
 * @param card 上报时附带其账单类型名
 */
fun Modifier.alphaClick(
    enabled: Boolean,
    throttle: Boolean,
    onClick: () -> Unit,
    bill: BillGroup,
    card: NewCardVo?,
): Modifier = composed {
    // Remembered outside the inner composed block so the clickable and the alpha below share one
    // source.
    val interactionSource = remember { MutableInteractionSource() }
    composed {
        if (throttle) {
            val isClick = remember { mutableStateOf(false) }
            // Keyed on the flag: a click sets it true, which restarts this effect; the effect
            // waits 300 ms and then sets the flag false, and that restart finds it false and does
            // nothing. Example: with taps at 0 ms and 120 ms, onClick runs once, because the
            // clickable stays disabled until the flag resets near 300 ms.
            LaunchedEffect(key1 = isClick.value) {
                if (isClick.value) {
                    delay(300L)
                    isClick.value = !isClick.value
                }
            }
            // bill.expand is read after onClick() returns, so the reported label follows whatever
            // state onClick leaves; a null card reports an empty type name.
            clickable(
                interactionSource = interactionSource,
                indication = null,
                enabled = enabled && !isClick.value,
                onClick = {
                    isClick.value = true
                    onClick()
                    val clickName = if (bill.expand) "折叠" else "展开"
                    EventTracker.track("账单详情页_中部列表_$clickName")
                        .param(card?.billTypeName ?: "")
                        .report()
                }
            )
        } else {
            // Same action and report with no lockout, so each rapid tap runs onClick and reports
            // again.
            clickable(
                interactionSource = interactionSource,
                indication = null,
                enabled = enabled,
                onClick = {
                    onClick()
                    val clickName = if (bill.expand) "折叠" else "展开"
                    EventTracker.track("账单详情页_中部列表_$clickName")
                        .param(card?.billTypeName ?: "")
                        .report()
                }
            )
        }
    }
        .then(Modifier.alpha(alpha = autoPressAlpha(interactionSource)))
}

class AlphaClickModifier(
    private val enabled: Boolean,
    private val throttle: Boolean,
    private val vm: LoanProjectVM
) {
    @Composable
    fun Modifier.alphaClick(): Modifier {
        val interSource = remember { MutableInteractionSource() }
        // Click handling is delegated to AddMoreLoanClickModifier with this instance's throttle
        // and enabled flags, the shared source, the vm and a 300 ms delay.
        val throttleClick = composed {
            AddMoreLoanClickModifier(
                throttle = throttle,
                delayMillis = 300,
                indication = null,
                enabled = enabled,
                source = interSource,
                vm = vm
            ).run { throttleClick() }
        }
        val alpha = interSource.autoPressAlpha()
        return throttleClick.then(Modifier.alpha(alpha))
    }
}
