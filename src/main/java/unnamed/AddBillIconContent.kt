/*
 * Draws a 24 dp back icon tinted with the theme's primary color; tapping it calls onBackClick on
 * the view model. The tap goes through the same throttled, indication-free click as the other
 * icon, with the alpha taken from the shared interaction source.
 */
package unnamed

import androidx.compose.foundation.Image
import androidx.compose.foundation.Indication
import androidx.compose.foundation.clickable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.size
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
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
import kotlinx.coroutines.delay

/**
 * "创建账单"页面的返回按钮。
 */
class AddBillIconContent(
    private val vm: AddBillHomeVM,
) {
    @Composable
    operator fun invoke() {
        Image(
            painter = painterResource(IconIds.backIcon),
            contentDescription = null,
            modifier = Modifier
                .size(24.dp)
                .alphaClick { vm.onBackClick() },
            colorFilter = ColorFilter.tint(AppTheme.colors.primary),
        )
    }

    /**
     * Ripple-free click that dims the element while pressed.
     */
    private fun Modifier.alphaClick(
        enabled: Boolean = true,
        throttle: Boolean = true,
        onClick: () -> Unit,
    ): Modifier = composed {
        // This one source feeds both the clickable and the alpha, so the alpha follows presses on
        // this element only.
        val interactionSource = remember { MutableInteractionSource() }
        // The throttle defaults to true, so repeated back taps within 300 ms reach the view model
        // only once.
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
            // This flag is the lock: true while the interval runs, false otherwise.
            var clicked by remember { mutableStateOf(false) }
            // Re-enables the click once the interval has passed
            LaunchedEffect(clicked) {
                // Setting the flag back to false restarts this effect, which then exits at once.
                if (clicked) {
                    delay(interval)
                    clicked = !clicked
                }
            }
            // The click is enabled only when the caller allows it and no interval is running.
            clickable(
                interactionSource = interactionSource,
                indication = indication,
                enabled = enabled && !clicked,
            ) {
                // The lock is set first, so quick repeat taps after the next recomposition are
                // ignored.
                clicked = true
                onClick()
            }
        } else {
            // This branch has no lock and forwards each tap.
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
