/*
 * Makes an element open the set-bill dialog for newCardVo and send a tracking event on click, with
 * optional throttling. When shouldValidateClick is set, composed keeps a per-element clicked flag.
 * A click sets the flag, which disables clickable, and a LaunchedEffect keyed on the flag clears
 * it after delayMillis. When it is not set, each enabled click shows the dialog and tracks.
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

fun Modifier.CardBillThrottleClickModifier(
    shouldValidateClick: Boolean,
    delayMillis: Long,
    enabled: Boolean,
    interactionSource: MutableInteractionSource,
    indication: Indication?,
    viewModel: CardManagementVM,
    newCardVo: NewCardVo,
    myCardBillVo: MyCardBillVo
): Modifier = composed {
    if (shouldValidateClick) {
        var clicked by remember { mutableStateOf(false) }
        // Once a click has been taken, clickable stays disabled until the delay has passed
        LaunchedEffect(clicked) {
            // The effect also runs at first composition with clicked false; this guard stops it
            // from toggling the flag then.
            if (clicked) {
                delay(delayMillis)
                clicked = !clicked
            }
        }
        clickable(interactionSource, indication, enabled && !clicked) {
            clicked = true
            viewModel.showDialog(CardManagementVM.DialogType.SetBillDialogType(newCardVo))
            // trackCardBill receives the format template, the card, a fixed action label and the
            // bill's billDataType.
            viewModel.trackCardBill(
                "卡片管理页_%s_左下角_%s",
                newCardVo,
                "设置金额",
                myCardBillVo.billDataType
            )
        }
    } else {
        // No state is kept here, so rapid taps each open the dialog and log an event.
        clickable(interactionSource, indication, enabled) {
            viewModel.showDialog(CardManagementVM.DialogType.SetBillDialogType(newCardVo))
            viewModel.trackCardBill(
                "卡片管理页_%s_左下角_%s",
                newCardVo,
                "设置金额",
                myCardBillVo.billDataType
            )
        }
    }
}
