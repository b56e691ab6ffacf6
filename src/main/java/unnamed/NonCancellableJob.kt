/*
 * A singleton job that is always active and never completes. cancel does nothing and start returns
 * false. Completion handlers are not stored; each registration gets the shared no-op handle. The
 * job has no parent.
 */
package unnamed

import java.util.concurrent.CancellationException

internal object NonCancellableJob : AbstractJobBase(TaskScope.Key), TaskScope {
    override val isActive: Boolean get() = true
    /**
     * Throws instead of suspending forever, because the job never finishes.
     */
    override suspend fun join() = throw UnsupportedOperationException("This job is always active")
    override fun start(): Boolean = false

    /**
     * Throws IllegalStateException despite the declared return type, because there is never a
     * cancellation to report.
     */
    override fun getCancellationException(): CancellationException =
            throw IllegalStateException("This job is always active")

    override fun invokeOnCompletion(handler: ChildHandle): DisposableHandle = NoOpHandles.instance
    override fun invokeOnCompletionFunction(handler: Function1<Throwable, Unit>): Disposable = NoOpHandles.instance

    override fun invokeOnCompletionWithOptions(
        onCancelling: Boolean,
        invokeImmediately: Boolean,
        handler: Function1<Throwable, Unit>
    ): Disposable = NoOpHandles.instance

    override val parent: TaskScope? get() = null
    override fun cancel(cause: CancellationException?) {}
    override fun toString(): String = "NonCancellable"
}
