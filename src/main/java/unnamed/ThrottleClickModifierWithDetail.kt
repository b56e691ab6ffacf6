/*
 * Suspending helper that, when the flag is true, waits delayMillis and then clears it; a false
 * flag returns at once without waiting.
 */
package unnamed

import androidx.compose.runtime.MutableState
import kotlinx.coroutines.delay

private object ThrottleClickModifierWithDetail {
    // 延迟后解除点击锁定
    suspend fun resetClickLock(
        flag: MutableState<Boolean>,
        delayMillis: Long,
    ) {
        if (flag.value) {
            delay(delayMillis)
            flag.value = !flag.value
        }
    }
}
