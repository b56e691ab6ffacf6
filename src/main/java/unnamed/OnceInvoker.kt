/*
 * Both entry points, invoke and cancel, pass through a compare-and-set of _invoked from 0 to 1
 * using the field updater, so across repeated or concurrent calls only the first to succeed
 * reaches handler.
 */
package unnamed

import java.util.concurrent.atomic.AtomicIntegerFieldUpdater

/**
 * Invokes the handler at most once.
 */
class OnceInvoker(private val handler: (Throwable?) -> Unit) : CancellingNode() {
    companion object {
        private val invokedUpdater =
            AtomicIntegerFieldUpdater.newUpdater(OnceInvoker::class.java, "_invoked")
    }

    @Volatile
    private var _invoked = 0

    override fun invoke(cause: Any?) {
        // A cause that is neither a Throwable nor null makes this cast throw ClassCastException
        // before the handler runs.
        cancel(cause as Throwable?)
    }

    override fun cancel(cause: Throwable?) {
        if (invokedUpdater.compareAndSet(this, 0, 1)) {
            handler.invoke(cause)
        }
    }
}
