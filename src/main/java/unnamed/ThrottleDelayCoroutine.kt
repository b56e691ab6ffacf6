package unnamed

import androidx.compose.runtime.MutableState
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.delay

/** Waits [delayMillis] while pending, then flips the pending flag back. */
suspend fun AddLoanThrottleClick.Companion.throttleDelay(delayMillis: Long, pending: MutableState<Boolean>) {
    if (isPending(pending)) {
        delay(delayMillis)
        // Writes back the inverse of the flag as read after the delay.
        setPending(pending, !isPending(pending))
    }
}

class ThrottleDelayCoroutine(private val delay: Long, private val throttling: MutableState<Boolean>) : suspend (CoroutineScope) -> Unit {

    // Waits out the throttle window, then flips the flag back
    override suspend fun invoke(scope: CoroutineScope) {
        // Nothing happens when the flag is false, so the run after the reset exits at once.
        if (ThrottleClickModifier.isThrottling(throttling)) {
            delay(delay)
            // The flag is read again after the wait; a true value becomes false.
            ThrottleClickModifier.updateThrottling(throttling, !ThrottleClickModifier.isThrottling(throttling))
        }
    }
}
