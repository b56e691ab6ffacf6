package unnamed

import java.util.concurrent.atomic.AtomicReference

/**
 * A [Sequence] which can be iterated only once: the first call to [iterator] consumes the source
 * sequence, and any subsequent call throws [IllegalStateException].
 *
 * @param [sequence] source sequence
 */
class ConsumeOnceSequence<out T>(sequence: Sequence<T>) : Sequence<T> {

    /**
     * Cleared by the first iterator call; the atomic swap lets exactly one caller, even across
     * threads, get the source.
     */
    private val sequenceRef = AtomicReference<Sequence<T>?>(sequence)

    override fun iterator(): Iterator<T> =
        sequenceRef.getAndSet(null)?.iterator() ?: error("This sequence can be consumed only once.")
}
