/*
 * Builds a clickable Modifier for the card detail screen that sends its click to one of two
 * actions built from the view model. When throttling is on, a remembered boolean lock disables the
 * click while it is true. An effect keyed on that lock clears it after throttleMillis.
 * ClickLockOpenAction receives the lock; the unthrottled path uses ClickLockDetailAction without
 * one.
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
import com.cymevik.aRepayment.ui.carddetail.vm.CardDetailVM

class CardDetailCloseDialogClickModifier(
    private val enabled: Boolean,
    private val throttleMillis: Long,
    private val clickEnabled: Boolean,
    private val interactionSource: MutableInteractionSource,
    private val indication: Indication?,
    private val viewModel: CardDetailVM,
) {
    @Composable
    operator fun invoke(modifier: Modifier): Modifier {
        if (enabled) {
            // The lock is remembered across recompositions and starts false, so the first click is
            // enabled.
            val throttleState = remember { mutableStateOf(false) }
            val isThrottleEnabledState = throttleState.value
            // 节流时长过后解除锁定
            LaunchedEffect(isThrottleEnabledState) {
                if (throttleState.value) {
                    kotlinx.coroutines.delay(throttleMillis)
                    // This runs only while the lock is true, so the flip sets it back to false.
                    // For example, throttleMillis = 500 keeps the element disabled for about 500
                    // ms.
                    throttleState.value = !throttleState.value
                }
            }
            // For example, clickEnabled true with the lock on gives false, so clicks are ignored
            // until the effect clears the lock.
            val enableState = clickEnabled && !throttleState.value
            return modifier.clickable(
                interactionSource = interactionSource,
                indication = indication,
                enabled = enableState,
                onClick = ClickLockOpenAction(throttleState, viewModel)
            )
        } else {
            // Unthrottled path: clickEnabled alone decides, and no lock state is created.
            return modifier.clickable(
                interactionSource = interactionSource,
                indication = indication,
                enabled = clickEnabled,
                onClick = ClickLockDetailAction(viewModel)
            )
        }
    }
}
