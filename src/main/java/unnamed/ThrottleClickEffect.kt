/*
 * When the flag is true, waits throttleMillis and then inverts its current value; otherwise
 * returns immediately.
 */
package unnamed

import androidx.compose.runtime.MutableState
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.delay

private class ThrottleClickEffect(
    private val throttleMillis: Long,
    private val flag: MutableState<Boolean>
) {
    suspend fun CoroutineScope.throttle() {
        if (flag.value) {
            delay(throttleMillis)
            flag.value = !flag.value
        }
    }
}
