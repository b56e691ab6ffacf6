/*
 * Makes a node a ripple-free click target that dispatches the Idle event to the view model and
 * sends one tracking event, optionally limited to one tap per 300 ms. Its opacity comes from
 * autoPressAlpha, which reads the same interaction source as the clickable.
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
import kotlinx.coroutines.delay

fun Modifier.AlphaClickWrapper(
    enabled: Boolean,
    throttle: Boolean,
    vm: CardManagementVM
): Modifier =
    composed {
        // Remembered once and passed to both the clickable and autoPressAlpha, so both see the
        // same press interactions.
        val interactionSource = remember { MutableInteractionSource() }
        val baseClick =
            composed {
                if (throttle) {
                    // 点击后短时间内禁止再次点击
                    val throttleState = remember { mutableStateOf(false) }
                    // Keyed on the flag. After a tap sets it true, the effect waits 300 ms and
                    // sets it back to false, so a tap at 0 ms blocks further clicks until about
                    // 300 ms.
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
                        // Set before dispatching, so the next recomposition disables the clickable
                        // until the effect clears the flag.
                        throttleState.value = true
                        vm.dispatchEvent(CardManagementVM.Event.Idle)
                        EventTracker.track("卡片管理页_右上角_添加").send()
                    }
                } else {
                    clickable(
                        interactionSource = interactionSource,
                        indication = null,
                        enabled = enabled
                    ) {
                        vm.dispatchEvent(CardManagementVM.Event.Idle)
                        EventTracker.track("卡片管理页_右上角_添加").send()
                    }
                }
            }
        baseClick.then(Modifier.alpha(autoPressAlpha(interactionSource)))
    }
