/*
 * One fixed-size segment in a linked chain of slots, where each slot holds an atomically updated
 * reference.
 */
package unnamed

import java.util.concurrent.atomic.AtomicReferenceArray
import kotlin.coroutines.CoroutineContext

class SemaphoreSegment(id: Long, prev: SemaphoreSegment?, pointers: Int) : ItemHolder<SemaphoreSegment>(id, prev, pointers) {
    override val segmentSize: Int get() = SemaphoreConstants.segmentSize()
    /**
     * Sized once from segmentSize(), so every valid slot index lies from 0 to segmentSize() - 1.
     */
    val slots: AtomicReferenceArray<Any?> = AtomicReferenceArray(SemaphoreConstants.segmentSize())

    override fun onCancellation(index: Int, cause: Throwable?, context: CoroutineContext) {
        // Marks the cancelled slot first and then calls cleanup; an index outside the array makes
        // AtomicReferenceArray throw.
        slots[index] = SemaphoreConstants.cancelledMarker()
        cleanup()
    }

    override fun toString() = "SemaphoreSegment[id=$id, hashCode=${hashCode()}]"
}
