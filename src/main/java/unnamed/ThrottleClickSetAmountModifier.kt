/*
 * Builds a Compose modifier whose click shows a SetBillDialogType dialog for newCardVo. It then
 * reports the click through vm.trackCardBill, using a pattern, the card, a label and
 * myCardBillVo.billDataType. The card objects are fixed at construction, so each instance serves
 * exactly one card. When throttled is true, a remembered flag blocks clicks after each tap until a
 * LaunchedEffect keyed on that flag clears it after throttleMillis. Both branches do the same
 * work, in the same order.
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
import com.cymevik.aRepayment.core.web.api.model.response.MyCardBillVo
import com.cymevik.aRepayment.core.web.api.model.response.NewCardVo
import com.cymevik.aRepayment.ui.cardmanagement.vm.CardManagementVM
import kotlinx.coroutines.delay

class ThrottleClickSetAmountModifier(
    private val throttled: Boolean,
    private val throttleMillis: Long,
    private val enabled: Boolean,
    private val interactionSource: MutableInteractionSource,
    private val indication: Indication,
    private val vm: CardManagementVM,
    private val newCardVo: NewCardVo,
    private val myCardBillVo: MyCardBillVo,
) {
    @Composable
    operator fun invoke(modifier: Modifier): Modifier {
        return if (throttled) {
            // remember ties this flag to the call site, so it persists across recompositions and
            // starts false.
            var thisClicked by remember { mutableStateOf(false) }
            // Re-enables the click once the throttle delay has passed
            LaunchedEffect(thisClicked) {
                if (thisClicked) {
                    delay(throttleMillis)
                    // This clears the flag; the effect then restarts with key false and does
                    // nothing. For example, with throttleMillis of 300, a tap at 0 ms reopens
                    // clicks at about 300 ms.
                    thisClicked = !thisClicked
                }
            }
            // Combining enabled with the flag means a quick double tap opens the dialog once.
            modifier.clickable(interactionSource, indication, enabled && !thisClicked) {
                thisClicked = true
                // The dialog is requested before tracking, so it still opens even if the tracking
                // call fails after it.
                vm.showDialog(CardManagementVM.DialogType.SetBillDialogType(newCardVo))
                // The pattern has two %s placeholders, and it is passed alongside the card, the
                // label and the bill data type.
                vm.trackCardBill(
                    "卡片管理页_%s_左下角_%s",
                    newCardVo,
                    "设置金额",
                    myCardBillVo.billDataType
                )
            }
        } else {
            modifier.clickable(interactionSource, indication, enabled) {
                vm.showDialog(CardManagementVM.DialogType.SetBillDialogType(newCardVo))
                vm.trackCardBill(
                    "卡片管理页_%s_左下角_%s",
                    newCardVo,
                    "设置金额",
                    myCardBillVo.billDataType
                )
            }
        }
    }
}
