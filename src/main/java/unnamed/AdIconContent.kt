/*
 * Shows a tinted 24 dp icon, but only while the shared state holds a config; tapping it sends a
 * NavOnlineService event carrying that config to the view model. The tap goes through alphaClick,
 * which adds a 300 ms throttled click with no indication and then sets the alpha from the same
 * interaction source. Since the state is read during composition, setting state.value to null or
 * to a config makes the icon disappear or appear.
 */
package unnamed

import androidx.compose.foundation.Image
import androidx.compose.foundation.Indication
import androidx.compose.foundation.clickable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.composed
import androidx.compose.ui.draw.alpha
import androidx.compose.ui.graphics.ColorFilter
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.unit.dp
import com.cymevik.aRepayment.ui.addbill.vm.AddBillHomeVM
import com.cymevik.repayment.base.model.adv.AdOperationInfo
import kotlinx.coroutines.delay

/**
 * "创建账单"页面的广告图标，仅在配置非 null 时显示。
 */
class AdIconContent(
    private val state: MutableState<AdOperationInfo.Config?>,
    private val vm: AddBillHomeVM,
) {
    @Composable
    operator fun invoke() {
        // Null emits nothing, so the icon takes no space and leaves no padding.
        state.value?.let { config ->
            Image(
                painter = painterResource(id = R.drawable.ic_online_customer),
                contentDescription = null,
                modifier = Modifier
                    .padding(end = 18.dp)
                    .size(24.dp)
                    .alphaClick {
                        // The config is the one captured at this composition. When the state
                        // changes, recomposition builds a new lambda with the new config.
                        vm.dispatchEvent(AddBillHomeVM.Event.NavOnlineService(config))
                    },
                colorFilter = ColorFilter.tint(AppTheme.colors.primary),
            )
        }
    }

    /**
     * Ripple-free click that dims the element while pressed.
     */
    private fun Modifier.alphaClick(
        enabled: Boolean = true,
        throttle: Boolean = true,
        onClick: () -> Unit,
    ): Modifier = composed {
        // The click and the alpha must share one interaction source so the alpha follows this
        // element's presses. remember keeps the source across recompositions.
        val interactionSource = remember { MutableInteractionSource() }
        // Every call here keeps the default throttle of true, so each tap locks the icon for 300
        // ms.
        throttleClick(
            throttle = throttle,
            interval = 300L,
            enabled = enabled,
            interactionSource = interactionSource,
            indication = null,
            onClick = onClick,
        ).then(Modifier.alpha(autoPressAlpha(interactionSource)))
    }

    /**
     * Click that, when throttled, stays disabled for [interval] ms after each click.
     */
    private fun Modifier.throttleClick(
        throttle: Boolean,
        interval: Long,
        enabled: Boolean,
        interactionSource: MutableInteractionSource,
        indication: Indication?,
        onClick: () -> Unit,
    ): Modifier = composed {
        if (throttle) {
            // The state is remembered inside composed, so each modified element has its own lock.
            var clicked by remember { mutableStateOf(false) }
            // Re-enables the click once the interval has passed
            LaunchedEffect(clicked) {
                // The effect restarts whenever clicked changes. When it goes back to false, the
                // new run does nothing, so no loop forms. For example, a tap at 0 ms locks the
                // icon, a tap at 100 ms is ignored, and the icon unlocks at 300 ms.
                if (clicked) {
                    delay(interval)
                    clicked = !clicked
                }
            }
            // With enabled false, the clickable ignores taps but the image stays drawn.
            clickable(
                interactionSource = interactionSource,
                indication = indication,
                enabled = enabled && !clicked,
            ) {
                // The lock is set before onClick runs, so the next recomposition disables the
                // click whatever the handler does.
                clicked = true
                onClick()
            }
        } else {
            // Without throttling, every tap calls onClick directly.
            clickable(
                interactionSource = interactionSource,
                indication = indication,
                enabled = enabled,
            ) {
                onClick()
            }
        }
    }
}
