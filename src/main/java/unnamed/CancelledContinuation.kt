/*
 * Records a cancelled continuation as an exceptional completion, using a CancellationException
 * that names the continuation when cause is null, and lets a single caller claim its resumption.
 */
package unnamed

import java.util.concurrent.CancellationException
import kotlin.coroutines.Continuation
import java.util.concurrent.atomic.AtomicIntegerFieldUpdater

internal class CancelledContinuation(
    continuation: Continuation<*>,
    cause: Throwable?,
    handled: Boolean
) : CompletedExceptionally(
    cause ?: CancellationException("Continuation $continuation was cancelled normally"),
    handled
) {
    /**
     * Holds 0 until the first successful tryResume, then 1; it is volatile because
     * AtomicIntegerFieldUpdater requires a volatile int field.
     */
    @Volatile
    private var _resumed = 0

    /**
     * Marks this instance as resumed; returns `true` only for the first call.
     */
    fun tryResume(): Boolean = RESUMED_UPDATER.compareAndSet(this, 0, 1)

    companion object {
        private val RESUMED_UPDATER = AtomicIntegerFieldUpdater.newUpdater(CancelledContinuation::class.java, "_resumed")
    }
}
