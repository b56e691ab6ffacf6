/*
 * Builds a Compose modifier that makes an element clickable. Each click dispatches
 * CardManagementVM.Event.Idle to the view model and sends a click tracking event. When throttled
 * is true, a remembered flag disables the click after each tap, and a LaunchedEffect keyed on that
 * flag clears it again after throttleMillis. When throttled is false, every enabled click goes
 * straight through.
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
import com.cymevik.aRepayment.ui.cardmanagement.vm.CardManagementVM
import kotlinx.coroutines.delay

class ThrottleClickAddCardModifier(
    private val throttled: Boolean,
    private val throttleMillis: Long,
    private val enabled: Boolean,
    private val interactionSource: MutableInteractionSource,
    private val indication: Indication,
    private val vm: CardManagementVM,
) {
    @Composable
    operator fun invoke(modifier: Modifier): Modifier {
        return if (throttled) {
            // remember keeps the flag across recompositions of the same call site. It starts
            // false, so the first tap is accepted.
            var thisClicked by remember { mutableStateOf(false) }
            // Re-enables the click once the throttle delay has passed
            LaunchedEffect(thisClicked) {
                if (thisClicked) {
                    delay(throttleMillis)
                    // This sets the flag back to false, which restarts the effect under the new
                    // key; that run does nothing. With throttleMillis of 500, a tap at 0 ms blocks
                    // clicks until about 500 ms.
                    thisClicked = !thisClicked
                }
            }
            // The flag is folded into enabled, so taps arriving during the wait are ignored rather
            // than queued.
            modifier.clickable(interactionSource, indication, enabled && !thisClicked) {
                thisClicked = true
                vm.dispatchEvent(CardManagementVM.Event.Idle)
                EventTracker.click("卡片管理页_中部_立即添加").send()
            }
        } else {
            modifier.clickable(interactionSource, indication, enabled) {
                vm.dispatchEvent(CardManagementVM.Event.Idle)
                EventTracker.click("卡片管理页_中部_立即添加").send()
            }
        }
    }
}
