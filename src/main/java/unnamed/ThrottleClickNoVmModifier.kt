/*
 * Provides click modifiers that carry only a throttling flag and perform no action of their own,
 * so they supply the interaction source and indication without a callback. A click sets a
 * remembered busy flag that disables the clickable, and a LaunchedEffect keyed on that flag waits
 * the delay and clears it. The class does the same on a passed modifier and is called through
 * invoke, since it is not declared operator.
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
import androidx.compose.ui.composed
import kotlinx.coroutines.delay

/**
 * 只带防抖状态、没有点击业务的点击
 *
 * @param enabled 是否可点
 * @param throttle 是否给点击事件增加防抖处理
 * @param delayTime 防抖延时
 */
fun Modifier.throttleClickNoVm(
    enabled: Boolean,
    throttle: Boolean,
    delayTime: Long,
    interactionSource: MutableInteractionSource,
    indication: Indication?,
): Modifier = composed {
    if (throttle) {
        val isClick = remember { mutableStateOf(false) }
        // Restarts on every flag change; the run that sees false does nothing, so each true value
        // triggers a single delay.
        LaunchedEffect(key1 = isClick.value) {
            if (isClick.value) {
                delay(delayTime)
                isClick.value = !isClick.value
            }
        }
        clickable(
            interactionSource = interactionSource,
            indication = indication,
            enabled = enabled && !isClick.value,
            onClick = {
                isClick.value = true
            }
        )
    } else {
        // Without throttling the click handler is empty, so taps change no state here.
        clickable(
            interactionSource = interactionSource,
            indication = indication,
            enabled = enabled,
            onClick = {
            }
        )
    }
}

/**
 * enabled selects the throttled branch, and ignoreWhileBusy is the value passed as clickable's
 * enabled, so with ignoreWhileBusy false both branches give a disabled clickable.
 */
class ThrottleClickNoVmModifier(
    private val enabled: Boolean,
    private val debounceMillis: Long,
    private val ignoreWhileBusy: Boolean,
    private val interactionSource: MutableInteractionSource,
    private val indication: Indication?,
) {

    @Composable
    fun invoke(composed: Modifier): Modifier {
        if (enabled) {
            val isBusy = remember {
                mutableStateOf(false)
            }

            // Flip the busy flag back once the throttle delay has passed
            LaunchedEffect(isBusy.value) {
                if (isBusy.value) {
                    delay(debounceMillis)
                    isBusy.value = !isBusy.value
                }
            }

            return composed.clickable(
                interactionSource = interactionSource,
                indication = indication,
                enabled = ignoreWhileBusy && !isBusy.value,
                onClick = {
                    isBusy.value = true
                }
            )
        } else {
            return composed.clickable(
                interactionSource = interactionSource,
                indication = indication,
                enabled = ignoreWhileBusy,
                onClick = {}
            )
        }
    }
}
