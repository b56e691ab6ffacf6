/*
 * Makes a click modifier that sets the view model's dialog type to Success. With throttling on, it
 * disables itself for throttleMillis after each accepted click. A remembered Boolean holds the
 * lock, and the LaunchedEffect keyed on it waits and then clears it.
 */
package unnamed

import androidx.compose.foundation.Indication
import androidx.compose.foundation.clickable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.composed
import com.cymevik.aRepayment.ui.addbill.vm.AddCreditRemindVM
import com.cymevik.aRepayment.ui.addbill.vm.BaseAddBillVM
import kotlinx.coroutines.delay

private fun Modifier.throttleClick(
    isThrottle: Boolean,
    throttleMillis: Long,
    enabled: Boolean,
    interactionSource: MutableInteractionSource,
    indication: Indication?,
    viewModel: AddCreditRemindVM
): Modifier = composed {
    if (isThrottle) {
        val clickable = remember { mutableStateOf(false) }
        // After a click, blocks further clicks until throttleMillis has passed.
        LaunchedEffect(clickable.value) {
            // The effect also runs on first composition and after the reset to false; this check
            // makes those runs return at once.
            if (clickable.value) {
                delay(timeMillis = throttleMillis)
                clickable.value = !clickable.value
            }
        }
        clickable(
            interactionSource = interactionSource,
            indication = indication,
            enabled = enabled && !clickable.value
        ) {
            // Setting the lock disables clicks on recomposition and restarts the effect.
            clickable.value = true
            viewModel.setDialogType(BaseAddBillVM.InputState.Success)
        }
    } else {
        clickable(
            interactionSource = interactionSource,
            indication = indication,
            enabled = enabled
        ) {
            viewModel.setDialogType(BaseAddBillVM.InputState.Success)
        }
    }
}
