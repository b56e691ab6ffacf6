package unnamed

import androidx.compose.runtime.MutableState
import kotlinx.coroutines.delay

/** Waits [delayMillis] while pending, then flips the pending flag back. */
suspend fun AddLoanThrottleClick.Companion.throttleDelay(delayMillis: Long, pending: MutableState<Boolean>) {
    if (isPending(pending)) {
        delay(delayMillis)
        // Writes back the inverse of the flag as read after the delay.
        setPending(pending, !isPending(pending))
    }
}
