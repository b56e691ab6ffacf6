/*
 * Cancel handler that, when fired, cancels its continuation with a cause derived from job().
 */
package unnamed

class ResumeOnCancel(
    private val continuation: CancellableContinuation2<*>
) : CancelHandlerNode() {
    override fun invoke(throwable: Throwable?) {
        handle(throwable)
    }
    override fun handle(cause: Throwable?) {
        // The cause reported comes from job(), not from the cause argument.
        continuation.parentCancelled(continuation.cancellationCause(job()))
    }
}
