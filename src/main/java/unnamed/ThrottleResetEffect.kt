/*
 * Same delayed reset as NewCardThrottleResetEffect, done through ThrottleClickModifier: a pending
 * flag is negated after duration milliseconds.
 */
package unnamed

import androidx.compose.runtime.MutableState
import kotlinx.coroutines.delay

suspend fun ThrottleResetEffect(duration: Long, state: MutableState<Boolean>) {
    if (ThrottleClickModifier.isPending(state)) {
        delay(duration)
        ThrottleClickModifier.setPending(state, !ThrottleClickModifier.isPending(state))
    }
}
