/*
 * Makes a node a ripple-free click target whose taps dispatch NavOnlineService, carrying the given
 * ad config, to the view model, with no tracking event. When throttle is true, a remembered flag
 * blocks taps for 300 ms after each click. Opacity comes from rememberPressAlpha, which reads the
 * clickable's interaction source.
 */
package unnamed

import androidx.compose.foundation.clickable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.composed
import androidx.compose.ui.draw.alpha
import com.cymevik.aRepayment.ui.cardmanagement.vm.CardManagementVM
import com.cymevik.repayment.base.model.adv.AdOperationInfo
import kotlinx.coroutines.delay

fun Modifier.AlphaConfigClickModifier(
    enabled: Boolean,
    throttle: Boolean,
    vm: CardManagementVM,
    config: AdOperationInfo.Config
): Modifier =
    composed {
        val interactionSource = remember { MutableInteractionSource() }
        val baseClick =
            composed {
                if (throttle) {
                    // 点击后短时间内禁止再次点击
                    val throttleState = remember { mutableStateOf(false) }
                    // Keyed on the flag. Once a tap sets it true, the effect sleeps 300 ms and
                    // flips it back to false, which re-enables the clickable. While the flag is
                    // false, the effect does nothing.
                    LaunchedEffect(throttleState.value) {
                        if (throttleState.value) {
                            delay(300L)
                            throttleState.value = !throttleState.value
                        }
                    }
                    val isThrottled = throttleState.value
                    clickable(
                        interactionSource = interactionSource,
                        indication = null,
                        enabled = enabled && !isThrottled
                    ) {
                        // Raised first so that clicks stay disabled after this navigation dispatch
                        // until the 300 ms delay ends.
                        throttleState.value = true
                        vm.dispatchEvent(CardManagementVM.Event.NavOnlineService(config))
                    }
                } else {
                    // Unthrottled branch: each tap dispatches its own NavOnlineService event,
                    // limited only by enabled.
                    clickable(
                        interactionSource = interactionSource,
                        indication = null,
                        enabled = enabled
                    ) {
                        vm.dispatchEvent(CardManagementVM.Event.NavOnlineService(config))
                    }
                }
            }
        baseClick.then(Modifier.alpha(rememberPressAlpha(interactionSource = interactionSource)))
    }
