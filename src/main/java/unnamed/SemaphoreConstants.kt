package unnamed

/**
 * Sizes and markers of a semaphore's waiting queue.
 */
object SemaphoreConstants {
    private val CANCELLED = Symbol("CANCELLED")

    /**
     * Slots per [SemaphoreSegment].
     */
    fun segmentSize(): Int = 16

    /**
     * Put into the slot of a cancelled waiter.
     */
    fun cancelledMarker(): Any = CANCELLED
}
