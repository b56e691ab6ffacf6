package unnamed

import java.util.concurrent.atomic.AtomicInteger
import kotlin.coroutines.CoroutineContext

/**
 * A segment of a lock-free list of fixed-size slot arrays (a semaphore's waiting queue): once all
 * its slots are cleaned it is unlinked from the list.
 */
abstract class ItemHolder<S : ItemHolder<S>>(
    @JvmField val id: Long,
    prev: S?,
    pointers: Int
) : LockFreeListNode<S>(prev) {

    /**
     * Cleaned slots in the low bits, the pointers to this segment above [POINTERS_SHIFT].
     */
    private val cleanedAndPointers = AtomicInteger(pointers shl POINTERS_SHIFT)

    abstract val segmentSize: Int

    /**
     * Called when the waiter in slot [index] is cancelled.
     */
    abstract fun onCancellation(index: Int, cause: Throwable?, context: CoroutineContext)

    /**
     * All slots are cleaned, nothing points here and it is not the tail.
     */
    override val isRemoved: Boolean
        get() = cleanedAndPointers.get() == segmentSize && !isTail

    /**
     * Counts one more cleaned slot; the last one unlinks the segment.
     */
    fun cleanup() {
        if (cleanedAndPointers.incrementAndGet() == segmentSize) unlinkRemoved()
    }

    private companion object {
        const val POINTERS_SHIFT = 16
    }
}
