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
import com.cymevik.aRepayment.ui.carddetail.vm.CardDetailVM
import kotlinx.coroutines.delay

/**
 * Same throttling as ThrottleClickModifier, but each accepted click calls
 * viewModel.navigateBack().
 */
class CardDetailThrottleClickModifier(
    private val enabled: Boolean,
    private val delayMillis: Long,
    private val clickable: Boolean,
    private val interactionSource: MutableInteractionSource,
    private val indication: Indication?,
    private val viewModel: CardDetailVM,
) {
    @Composable
    operator fun invoke(composed: Modifier): Modifier {
        return if (enabled) {
            // While true, the clickable below is disabled, so repeated taps within delayMillis
            // never trigger navigateBack twice.
            var clicked by remember { mutableStateOf(false) }

            // Re-enable clicking once the throttle delay has passed
            LaunchedEffect(clicked) {
                if (clicked) {
                    delay(delayMillis)
                    // clicked is true here, so this resets it to false and restarts the effect
                    // with a no-op key.
                    clicked = !clicked
                }
            }

            composed.clickable(
                interactionSource = interactionSource,
                indication = indication,
                enabled = clickable && !clicked,
                onClick = {
                    clicked = true
                    viewModel.navigateBack()
                },
            )

        } else {
            // Unthrottled: every click calls navigateBack.
            composed.clickable(
                interactionSource = interactionSource,
                indication = indication,
                enabled = clickable,
                onClick = { viewModel.navigateBack() },
            )
        }
    }
}
