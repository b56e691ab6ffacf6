/*
 * If the flag is raised, waits delayMillis and then lowers it; otherwise it returns at once.
 */
package unnamed

import androidx.compose.runtime.MutableState
import kotlinx.coroutines.delay

suspend fun CardBillSecondThrottleDelayEffect(delayMillis: Long, state: MutableState<Boolean>) {
    if (state.value) {
        delay(delayMillis)
        state.value = !state.value
    }
}
