/*
 * Builds the card detail screen's clickable Modifier. A tap either shows a guide dialog, when the
 * current UI state marks a demo card, or sends a close-navigation event to the view model. With
 * enabled true, a remembered clicked flag turns the clickable off once it fires. A LaunchedEffect
 * keyed on that flag clears it after delayMillis, so taps inside that window are dropped. With
 * enabled false, every tap is handled.
 */
package unnamed

import androidx.compose.foundation.Indication
import androidx.compose.foundation.clickable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.State
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Modifier
import com.cymevik.aRepayment.ui.carddetail.vm.CardDetailUiState
import com.cymevik.aRepayment.ui.carddetail.vm.CardDetailVM
import kotlinx.coroutines.delay

class LoanSampleThrottleClickModifier(
    private val enabled: Boolean,
    private val delayMillis: Long,
    private val clickable: Boolean,
    private val interactionSource: MutableInteractionSource,
    private val indication: Indication?,
    private val viewModel: CardDetailVM,
    private val sampleState: State<CardDetailUiState>,
) {
    @Composable
    operator fun invoke(composed: Modifier): Modifier {
        return if (enabled) {
            // The flag lives only in this branch, so switching enabled drops it.
            var clicked by remember { mutableStateOf(false) }

            // Re-enable clicking once the throttle delay has passed
            LaunchedEffect(clicked) {
                // The effect restarts each time clicked changes. The false run does nothing, and
                // the true run waits and then flips it back, so with delayMillis 500 taps stay
                // blocked for about 500 ms.
                if (clicked) {
                    delay(delayMillis)
                    clicked = !clicked
                }
            }

            composed.clickable(
                interactionSource = interactionSource,
                indication = indication,
                enabled = clickable && !clicked,
                onClick = {
                    clicked = true
                    if (sampleState.value.isDemoCard) {
                        // sampleState.value is read at tap time, so the latest demo flag picks the
                        // branch.
                        viewModel.showDialog(CardDetailVM.DialogType.GuideAddBillDialog("贷款示例页_提醒"))
                    } else {
                        viewModel.dispatchEvent(CardDetailVM.Event.NavClose)
                    }
                },
            )

        } else {
            // No throttling here: repeated taps each run the same demo-or-close choice.
            composed.clickable(
                interactionSource = interactionSource,
                indication = indication,
                enabled = clickable,
                onClick = {
                    if (sampleState.value.isDemoCard) {
                        viewModel.showDialog(CardDetailVM.DialogType.GuideAddBillDialog("贷款示例页_提醒"))
                    } else {
                        viewModel.dispatchEvent(CardDetailVM.Event.NavClose)
                    }
                },
            )
        }
    }
}
