/*
 * When the given flag is true, suspends for delayMillis and then inverts it; a false flag returns
 * at once.
 */
package unnamed

import androidx.compose.runtime.MutableState
import kotlinx.coroutines.delay

class TopRightAddLoanThrottleReset(
    private val delayMillis: Long,
    private val state: MutableState<Boolean>,
) {
    suspend operator fun invoke() {
        if (state.value) {
            delay(delayMillis)
            state.value = !state.value
        }
    }
}
