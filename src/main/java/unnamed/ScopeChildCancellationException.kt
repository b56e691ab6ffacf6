/*
 * Cancellation used for a scoped flow's child that skips stack-trace capture to make creating and
 * throwing it cheap.
 */
package unnamed

import java.util.concurrent.CancellationException

class ScopeChildCancellationException : CancellationException(
    "Child of the scoped flow was cancelled"
) {
    override fun fillInStackTrace(): Throwable {
        stackTrace = emptyArray()
        return this
    }
}
