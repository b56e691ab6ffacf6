package unnamed

import java.util.concurrent.CancellationException

/**
 * A source of elements that can be cancelled, polled without suspending,
 * received from by suspending and iterated.
 */
interface CancellableIterable<E> {
    operator fun iterator(): SuspendingIterator<E>
    fun cancel(cause: CancellationException?)
    /**
     * Returns Any? rather than E, so callers must check the result before using it as an element.
     */
    public fun pollValue(): Any?
    suspend fun receiveValue(): E
}
