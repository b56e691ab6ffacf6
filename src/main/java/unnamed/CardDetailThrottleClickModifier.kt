/*
 * Builds throttled or plain click modifiers for the card detail screen. On click, the extension
 * function asks CardDetailVM to show NoneDialog, while the class, invoked as an operator on a
 * modifier, calls navigateBack. Both use the same lockout: a remembered flag set on click disables
 * the clickable until a LaunchedEffect keyed on that flag waits out the delay and clears it.
 */
package unnamed

import androidx.compose.foundation.Indication
import androidx.compose.foundation.clickable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.composed
import com.cymevik.aRepayment.ui.carddetail.vm.CardDetailVM
import kotlinx.coroutines.delay

/**
 * @param enabled 是否可点
 * @param throttle 是否给点击事件增加防抖处理
 * @param delayTime 防抖延时
 * @param vm 点击时切换弹窗状态的 ViewModel
 */
fun Modifier.cardDetailThrottleClick(
    enabled: Boolean,
    throttle: Boolean,
    delayTime: Long,
    interactionSource: MutableInteractionSource,
    indication: Indication?,
    vm: CardDetailVM,
): Modifier = composed {
    if (throttle) {
        val isClick = remember { mutableStateOf(false) }
        // The effect restarts on every flag change, and only the run that sees true waits and
        // clears it. A delayTime of zero or less makes delay return at once, so the lockout lasts
        // only until the effect runs.
        LaunchedEffect(key1 = isClick.value) {
            if (isClick.value) {
                delay(delayTime)
                isClick.value = !isClick.value
            }
        }
        clickable(
            interactionSource = interactionSource,
            indication = indication,
            enabled = enabled && !isClick.value,
            onClick = {
                isClick.value = true
                vm.showDialog(CardDetailVM.DialogType.NoneDialog)
            }
        )
    } else {
        clickable(
            interactionSource = interactionSource,
            indication = indication,
            enabled = enabled,
            onClick = {
                vm.showDialog(CardDetailVM.DialogType.NoneDialog)
            }
        )
    }
}

/**
 * Here enabled selects the throttled branch, while clickable is the value that actually gates the
 * click.
 */
class CardDetailThrottleClickModifier(
    private val enabled: Boolean,
    private val delayMillis: Long,
    private val clickable: Boolean,
    private val interactionSource: MutableInteractionSource,
    private val indication: Indication?,
    private val viewModel: CardDetailVM,
) {
    @Composable
    operator fun invoke(composed: Modifier): Modifier {
        return if (enabled) {
            var clicked by remember { mutableStateOf(false) }

            // Re-enable clicking once the throttle delay has passed
            LaunchedEffect(clicked) {
                if (clicked) {
                    delay(delayMillis)
                    clicked = !clicked
                }
            }

            // clickable is applied to the passed modifier, so the result keeps whatever composed
            // already held. Example: with delayMillis 500, taps within 500 ms of the first one do
            // not call navigateBack.
            composed.clickable(
                interactionSource = interactionSource,
                indication = indication,
                enabled = clickable && !clicked,
                onClick = {
                    clicked = true
                    viewModel.navigateBack()
                },
            )

        } else {
            composed.clickable(
                interactionSource = interactionSource,
                indication = indication,
                enabled = clickable,
                onClick = { viewModel.navigateBack() },
            )
        }
    }
}
