/*
 * Builds a clickable Modifier that shows a ripple in the given color and sends the item's info to
 * the view model's selectOrganization on each accepted click. When throttle is set, each click
 * disables the clickable until a 300 ms delay lets it be clicked again; otherwise clicks pass
 * whenever enabled is true.
 */
package unnamed

import androidx.compose.foundation.clickable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.material.ripple
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.composed
import androidx.compose.ui.graphics.Color
import com.cymevik.aRepayment.ui.addbill.vm.OrganizationSearchVM
import kotlinx.coroutines.delay

/**
 * 点击 Modifier
 */
internal class RippleClickModifier(
    private val color: Color,
    private val enabled: Boolean,
    private val throttle: Boolean,
    private val viewModel: OrganizationSearchVM,
    private val lenderItem: OrganizationItem
) {

    @Composable
    fun invoke(modifier: Modifier): Modifier {
        val indication = ripple(
            color = color
        )
        // Remembered outside composed, so one interaction source is kept for as long as this call
        // site stays in the composition.
        val interactionSource = remember { MutableInteractionSource() }
        return modifier.composed {
            if (throttle) {
                val disableState = remember { mutableStateOf(false) }
                // Re-enables clicks once the throttle interval has passed
                LaunchedEffect(disableState.value) {
                    // The effect restarts whenever the flag changes; after it falls back to false
                    // the restart does nothing, so each cycle ends there.
                    if (disableState.value) {
                        delay(300L)
                        disableState.value = !disableState.value
                    }
                }
                // Clicks need both enabled and a cleared flag; for example, with enabled true, a
                // second tap within 300 ms of the first is ignored.
                clickable(
                    interactionSource = interactionSource,
                    indication = indication,
                    enabled = enabled && !disableState.value,
                    onClick = {
                        disableState.value = true
                        viewModel.selectOrganization(lenderItem.info)
                    }
                )
            } else {
                clickable(
                    interactionSource = interactionSource,
                    indication = indication,
                    enabled = enabled,
                    onClick = {
                        viewModel.selectOrganization(lenderItem.info)
                    }
                )
            }
        }
    }
}
