/*
 * Adds a click handler to a card. The handler opens the set-bill dialog for newCardVo and tracks a
 * "set amount" event that carries the bill's data type. `enabled` only chooses whether repeated
 * clicks are debounced. `clickEnabled` decides whether the card is clickable at all.
 */
package unnamed

import androidx.compose.foundation.Indication
import androidx.compose.foundation.clickable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.composed
import com.cymevik.aRepayment.core.web.api.model.response.MyCardBillVo
import com.cymevik.aRepayment.core.web.api.model.response.NewCardVo
import com.cymevik.aRepayment.ui.cardmanagement.vm.CardManagementVM
import kotlinx.coroutines.delay

fun Modifier.cardClick(
    enabled: Boolean = true,
    delayMillis: Long = 1000,
    clickEnabled: Boolean = true,
    interactionSource: MutableInteractionSource,
    indication: Indication?,
    vm: CardManagementVM,
    newCardVo: NewCardVo,
    myCardBillVo: MyCardBillVo
) = composed {
    // Without debouncing, every click opens the dialog, so fast repeated taps fire the handler
    // each time.
    if (!enabled) {
        clickable(
            interactionSource = interactionSource,
            indication = indication,
            enabled = clickEnabled,
            onClick = {
                vm.showDialog(CardManagementVM.DialogType.SetBillDialogType(newCardVo))
                vm.trackCardBill(
                    "卡片管理页_%s_左下角_%s",
                    newCardVo,
                    "设置金额",
                    myCardBillVo.billDataType
                )
            }
        )
    } else {
        // `debounced` is remembered across recompositions. While it is true, clicks are blocked.
        var debounced by remember { mutableStateOf(false) }

        // The effect is keyed on the flag, so it restarts on each change. With the default of 1000
        // ms, a tap at 0 ms sets the flag, a second tap at 400 ms is ignored, and clicking is
        // enabled again at about 1000 ms.
        LaunchedEffect(debounced) {
            if (debounced) {
                delay(delayMillis)
                // The flag is always true at this point, so this resets it to false. The restarted
                // effect then does nothing.
                debounced = !debounced
            }
        }

        // The flag is set before the dialog is shown, so the click is blocked in the same frame.
        clickable(
            interactionSource = interactionSource,
            indication = indication,
            enabled = clickEnabled && !debounced,
            onClick = {
                debounced = true
                vm.showDialog(CardManagementVM.DialogType.SetBillDialogType(newCardVo))
                vm.trackCardBill(
                    "卡片管理页_%s_左下角_%s",
                    newCardVo,
                    "设置金额",
                    myCardBillVo.billDataType
                )
            }
        )
    }
}
