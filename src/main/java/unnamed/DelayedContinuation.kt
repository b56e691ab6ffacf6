/*
 * When run as a Runnable, resumes itself with awaitDelay's result for timeMillis and the context's
 * delay, and adds timeMillis to its name string.
 */
package unnamed

import kotlin.coroutines.Continuation

internal class DelayedContinuation<U, T: U>(
    val timeMillis: Long,
    continuation: Continuation<U>
) : ContinuationBase<T>(continuation.context, continuation), Runnable {
    override fun nameString(): String {
        return super.nameString() + "(timeMillis=$timeMillis)"
    }

    override fun run() {
        resume(awaitDelay(timeMillis, context.getDelay(), this))
    }
}
