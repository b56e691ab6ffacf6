/*
 * While the flag is true, suspends for throttleMillis and then flips its value; returns at once
 * when the flag is false.
 */
package unnamed

import androidx.compose.runtime.MutableState
import kotlinx.coroutines.delay

internal class ViewAllResetEffect(
    private val throttleMillis: Long,
    private val flag: MutableState<Boolean>
)
{
    suspend operator fun invoke() {
        if (flag.value) {
            delay(throttleMillis)
            flag.value = !flag.value
        }
    }
}
