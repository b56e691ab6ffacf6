/*
 * Builds a clickable modifier that, when throttled, locks clicks for durationMillis after each
 * click; otherwise it passes onClick straight to clickable. The lock is a remembered flag. The
 * click handler sets it, clickable reads it to disable the element, and a LaunchedEffect keyed on
 * it clears it after the delay.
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
import kotlinx.coroutines.delay

class ThrottleClickModifier7(
    private val throttled: Boolean,
    private val durationMillis: Long,
    private val enabled: Boolean,
    private val source: MutableInteractionSource,
    private val indication: Indication?,
    private val onClick: () -> Unit,
) {
    @Composable
    operator fun invoke(thisModifier: Modifier): Modifier {
        return if (throttled) {
            val needLock = remember {
                mutableStateOf(false)
            }
            // Releases the lock once the throttle duration has passed
            LaunchedEffect(needLock.value) {
                if (needLock.value) {
                    delay(durationMillis)
                    // Clearing the flag changes the key, so the effect restarts, and the if skips
                    // the delay.
                    needLock.value = !needLock.value
                }
            }
            thisModifier.clickable(
                interactionSource = source,
                indication = indication,
                enabled = enabled && !needLock.value,
            ) {
                // The lock is set before onClick runs. With durationMillis 300, a second tap
                // within about 300 ms lands on a disabled element.
                needLock.value = true
                onClick()
            }
        } else {
            thisModifier.clickable(
                interactionSource = source,
                indication = indication,
                enabled = enabled,
                onClick = onClick,
            )
        }
    }
}
