/*
 * Suspending reset step: if the flag is busy, it waits intervalMillis and then inverts the flag.
 */
package unnamed

import androidx.compose.runtime.MutableState
import kotlinx.coroutines.delay
import unnamed.BusyFlagThrottleClickModifier.Companion.isBusy
import unnamed.BusyFlagThrottleClickModifier.Companion.setBusy

class BusyFlagResetEffect(
    private val intervalMillis: Long,
    private val state: MutableState<Boolean>
) {
    suspend operator fun invoke() {
        if (state.isBusy()) {
            delay(intervalMillis)
            // Inverts rather than writes false, so a flag still busy after the wait ends up idle.
            state.setBusy(!state.isBusy())
        }
    }
}
