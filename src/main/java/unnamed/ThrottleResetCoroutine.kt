package unnamed

import androidx.compose.runtime.MutableState
import kotlinx.coroutines.delay

/** Waits [delayMillis] while throttled, then flips the throttle flag back. */
suspend fun throttleReset(delayMillis: Long, throttling: MutableState<Boolean>) {
    // Returns at once when not throttling.
    if (ThrottleClickModifier.Companion.isThrottling(throttling)) {
        delay(delayMillis)
        // Re-reads the flag after the delay and inverts it, which re-enables clicks.
        ThrottleClickModifier.Companion.updateThrottling(throttling, !ThrottleClickModifier.Companion.isThrottling(throttling))
    }
}
