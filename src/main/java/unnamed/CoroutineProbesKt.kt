/*
 * No-op coroutine probe hooks: creation hands back its continuation unchanged, and resume and
 * suspend do nothing.
 */
package unnamed

import kotlin.coroutines.Continuation

public fun <T> probeCoroutineCreated(completion: Continuation<T>): Continuation<T> =
    completion

public fun probeCoroutineResumed(frame: Continuation<*>) {
}

public fun probeCoroutineSuspended(frame: Continuation<*>) {
}
