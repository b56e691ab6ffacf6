/*
 * Lazily yields at most the first count elements of the wrapped sequence; take and drop build new
 * sequences over the same source instead of wrapping this one.
 */
package unnamed

import java.util.NoSuchElementException

class TakeSequence<T>(
    private val sequence: Sequence<T>,
    private val count: Int
) : Sequence<T>, SequenceBase<T> {
    init {
        require(count >= 0) { "count must be non-negative, but was $count." }
    }

    override fun take(n: Int): Sequence<T> {
        // A limit at or above count changes nothing, e.g. count 5 with take(7) returns this.
        return if (n >= count) {
            this
        } else {
            TakeSequence(sequence, n)
        }
    }

    override fun drop(n: Int): Sequence<T> {
        return if (n >= count) {
            emptySequence()
        } else {
            SubSequence(sequence, n, count)
        }
    }

    override fun iterator(): Iterator<T> = TakeIterator()

    private inner class TakeIterator : Iterator<T> {
        private val iterator = sequence.iterator()
        private var remaining = count

        // Checks remaining first, so once the limit is hit no further source element is requested.
        override fun hasNext(): Boolean = remaining > 0 && iterator.hasNext()

        override fun next(): T {
            if (remaining == 0) throw NoSuchElementException()

            remaining--

            return iterator.next()
        }
    }
}
