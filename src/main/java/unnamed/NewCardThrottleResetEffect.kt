/*
 * When the flag is pending, waits duration milliseconds and then negates it; read again after the
 * delay, a still-pending flag becomes false.
 */
package unnamed

import androidx.compose.runtime.MutableState
import kotlinx.coroutines.delay

suspend fun NewCardThrottleResetEffect(duration: Long, state: MutableState<Boolean>) {
    if (NewCardThrottleClickModifier.isPending(state)) {
        delay(duration)
        NewCardThrottleClickModifier.setPending(state, !NewCardThrottleClickModifier.isPending(state))
    }
}
