package unnamed

import kotlin.coroutines.CoroutineContext

/**
 * Where a coroutine's exception goes when its context has no handler: the current thread's
 * uncaught-exception handler, as for any other uncaught exception.
 */
object CoroutineErrorReporter {
    fun report(context: CoroutineContext, exception: Throwable) {
        val thread = Thread.currentThread()
        thread.uncaughtExceptionHandler.uncaughtException(thread, exception)
    }
}
