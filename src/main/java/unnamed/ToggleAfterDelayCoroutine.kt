/*
 * If the state is true, waits delayMillis and then negates its current value; otherwise returns at
 * once.
 */
package unnamed

import androidx.compose.runtime.MutableState
import kotlinx.coroutines.delay

internal suspend fun ToggleAfterDelayCoroutine(
    delayMillis: Long,
    state: MutableState<Boolean>
) {
    if (state.value) {
        delay(delayMillis)
        state.value = !state.value
    }
}
