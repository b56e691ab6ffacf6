/*
 * Builds a clickable Modifier whose click sets the add-bill view model's dialog type to Success.
 * When enabled, a click sets a remembered busy flag that blocks further clicks until the
 * LaunchedEffect keyed on that flag waits debounceMillis and clears it. When not enabled, there is
 * no throttle. In both branches the click works only if ignoreWhileBusy is true.
 */
package unnamed

import androidx.compose.foundation.Indication
import androidx.compose.foundation.clickable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import com.cymevik.aRepayment.ui.addbill.vm.AddLifeRemindVM
import com.cymevik.aRepayment.ui.addbill.vm.BaseAddBillVM
import kotlinx.coroutines.delay

class LifeRemindSuccessClickModifier(
    private val enabled: Boolean,
    private val debounceMillis: Long,
    private val ignoreWhileBusy: Boolean,
    private val interactionSource: MutableInteractionSource,
    private val indication: Indication?,
    private val viewModel: AddLifeRemindVM,
) {

    @Composable
    fun invoke(composed: Modifier): Modifier {
        if (enabled) {
            // Remembered across recompositions; setting it to true both disables the clickable and
            // restarts the effect below.
            val isBusy = remember {
                mutableStateOf(false)
            }

            // Flip the busy flag back once the throttle delay has passed
            LaunchedEffect(isBusy.value) {
                // The effect reruns on every change of the flag, and the run that sees false does
                // nothing, so only a click starts a delay. For example, with debounceMillis 500, a
                // click at 0 ms disables clicks and the flag clears at about 500 ms.
                if (isBusy.value) {
                    delay(debounceMillis)
                    // This line runs only while the flag is true, so negating it always yields
                    // false.
                    isBusy.value = !isBusy.value
                }
            }

            return composed.clickable(
                interactionSource = interactionSource,
                indication = indication,
                enabled = ignoreWhileBusy && !isBusy.value,
                onClick = {
                    isBusy.value = true
                    viewModel.setDialogType(BaseAddBillVM.InputState.Success)
                }
            )
        } else {
            // Same click action, with no busy state and no delay.
            return composed.clickable(
                interactionSource = interactionSource,
                indication = indication,
                enabled = ignoreWhileBusy,
                onClick = {
                    viewModel.setDialogType(BaseAddBillVM.InputState.Success)
                }
            )
        }
    }
}
