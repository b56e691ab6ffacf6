/*
 * Both extensions return the MonotonicFrameClock.Key companion, whichever clock instance they are
 * called on.
 */
package unnamed

import androidx.compose.runtime.MonotonicFrameClock
import kotlin.coroutines.CoroutineContext

fun MonotonicFrameClock.getFrameKey():
        CoroutineContext.Key<*> = getKeyForClock

val MonotonicFrameClock.getKeyForClock: CoroutineContext.Key<*>
    get() = MonotonicFrameClock.Key
