/*
 * Cancellation handler that reads the job's final state and resumes the continuation with the
 * failure cause or with the unboxed value.
 */
package unnamed

internal class ContinuationResumer<T>(
    private val continuation: CancellableContinuation2<T>
) : JobBackedHandle() {
    override fun invoke(cause: Throwable?) = onCancelled(cause)
    override fun onCancelled(cause: Throwable?) {
        val state = job.state
        // The job failed: resume with its exception
        if (state is CompletedExceptionally) {
            continuation.resumeWith(Result.failure(state.cause))
            return
        }

        @Suppress("UNCHECKED_CAST")
        continuation.resumeWith(Result.success(unboxState(state) as T))
    }
}
