/*
 * Builds a Compose modifier whose click calls vm.onBack() and then sends a click tracking event.
 * When throttled is true, a remembered flag turns the click off after each tap, and a
 * LaunchedEffect keyed on that flag turns it back on after throttleMillis. This keeps rapid
 * repeated taps from calling onBack more than once per window.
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

class ThrottleClickBackModifier(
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
            // Survives recomposition through remember and starts false, so the first tap always
            // passes.
            var thisClicked by remember { mutableStateOf(false) }
            // Re-enables the click once the throttle delay has passed
            LaunchedEffect(thisClicked) {
                if (thisClicked) {
                    delay(throttleMillis)
                    // This returns the flag to false; the relaunched effect sees false and exits
                    // at once.
                    thisClicked = !thisClicked
                }
            }
            // While the flag is true, clickable is disabled, so a second tap within throttleMillis
            // fires nothing.
            modifier.clickable(interactionSource, indication, enabled && !thisClicked) {
                thisClicked = true
                vm.onBack()
                EventTracker.click("卡片管理页_返回").send()
            }
        } else {
            modifier.clickable(interactionSource, indication, enabled) {
                vm.onBack()
                EventTracker.click("卡片管理页_返回").send()
            }
        }
    }
}
