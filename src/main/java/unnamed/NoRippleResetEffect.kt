/*
 * Suspending reset step using NoRippleClickableModifier's accessors: if the flag is busy, it waits
 * intervalMillis, then inverts the flag.
 */
package unnamed

import androidx.compose.runtime.MutableState
import kotlinx.coroutines.delay
import unnamed.NoRippleClickableModifier.Companion.isBusy
import unnamed.NoRippleClickableModifier.Companion.setBusy

class NoRippleResetEffect(
    private val intervalMillis: Long,
    private val state: MutableState<Boolean>
) {
    suspend operator fun invoke() {
        if (state.isBusy()) {
            delay(intervalMillis)
            // Inverting a flag that is still busy after the wait leaves it idle.
            state.setBusy(!state.isBusy())
        }
    }
}
