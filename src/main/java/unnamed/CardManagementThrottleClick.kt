/*
 * Builds a clickable Modifier that either forwards every click to ThrottleClickAction or, when
 * enable is true, throttles it. In throttled mode, ThrottleTrackedClickAction marks a remembered
 * flag as pending through ThrottleClickModifier, and the clickable is disabled while it is
 * pending. A LaunchedEffect keyed on that flag then runs ThrottleResetEffect to flip it after
 * duration milliseconds.
 */
package unnamed

import androidx.compose.foundation.Indication
import androidx.compose.foundation.LocalIndication
import androidx.compose.foundation.clickable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.composed
import com.cymevik.aRepayment.ui.cardmanagement.vm.CardManagementVM

/**
 * 点击防抖
 * @param duration Long 防抖间隔毫秒
 * @param interactionSource MutableInteractionSource
 * @param indication Indication
 * @param clickEnabled Boolean
 * @receiver Modifier
 * @return Modifier
 */
@Composable
fun Modifier.throttleClick(
    enable: Boolean = false,
    duration: Long = 1000,
    clickEnabled: Boolean = true,
    interactionSource: MutableInteractionSource = remember { MutableInteractionSource() },
    indication: Indication = LocalIndication.current,
    vm: CardManagementVM,
) = composed {
    if (enable) {
        // remember inside composed gives each modified element its own flag, which survives
        // recomposition.
        val state = remember {
            mutableStateOf(false)
        }
        // Keying on the flag restarts the effect on every change. Going pending starts the delay,
        // and going back relaunches a run that finds nothing pending.
        LaunchedEffect(ThrottleClickModifier.isPending(state)){
            ThrottleResetEffect(duration, state)
        }
        clickable(
            interactionSource = interactionSource,
            indication = indication,
            enabled = clickEnabled && !ThrottleClickModifier.isPending(state),
            onClick = ThrottleTrackedClickAction(state, vm)
        )
    } else {
        // Without enable, only clickEnabled gates the click.
        clickable(
            interactionSource = interactionSource,
            indication = indication,
            enabled = clickEnabled,
            onClick = ThrottleClickAction(vm),
        )
    }
}
