package unnamed

import androidx.compose.foundation.Indication
import androidx.compose.foundation.clickable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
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
        // A click sets isClick, which disables the clickable and restarts this effect; after
        // delayTime ms it is cleared, so clicks inside that window are dropped.
        LaunchedEffect(key1 = isClick.value) {
            if (isClick.value) {
                delay(delayTime)
                isClick.value = !isClick.value
            }
        }
        // Every accepted click passes NoneDialog to vm.showDialog.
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
        // Without throttle, each repeated click calls showDialog.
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
