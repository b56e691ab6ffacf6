/*
 * Works like the plain throttled click modifier, but takes a LoanProjectVM and uses handler
 * objects built from it instead of a lambda. The unthrottled branch passes
 * TopRightAddLoanClick(vm) straight to clickable. The throttled branch hands the flag's
 * MutableState itself to TopRightAddLoanClickWithFlag.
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
import com.cymevik.aRepayment.ui.loanproject.vm.LoanProjectVM
import kotlinx.coroutines.delay

class ThrottleClickComposed(
    val enabled: Boolean, val delayMillis: Long, val clickEnabled: Boolean, val interactionSource: MutableInteractionSource, val indication: Indication, val vm: LoanProjectVM

) {
    @Composable
    operator fun invoke(modifier: Modifier): Modifier {
        // Without throttling, the click is gated only by clickEnabled.
        return if (!enabled) {
            modifier
                .clickable(
                    interactionSource = interactionSource,
                    indication = indication,
                    enabled = clickEnabled,
                    onClick = TopRightAddLoanClick(vm),
                )
        } else {
            // The state object is kept separately from the delegated variable so it can be passed
            // to the handler. Both read and write the same remembered value.
            val actionInProgressState = remember { mutableStateOf(false) }
            var actionInProgress by actionInProgressState
            // Re-enables the click once delayMillis has passed after a click
            LaunchedEffect(actionInProgress) {
                if (actionInProgress) {
                    // After delayMillis the flag is cleared, and the effect restarts with the key
                    // false, doing nothing.
                    delay(delayMillis);actionInProgress = !actionInProgress
                }
            }
            modifier
                .clickable(
                    interactionSource = interactionSource,
                    indication = indication,
                    enabled = clickEnabled && !actionInProgress,
                    onClick = TopRightAddLoanClickWithFlag(actionInProgressState, vm),
                )
        }
    }
}
