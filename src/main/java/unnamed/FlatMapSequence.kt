/*
 * Lazily flattens a sequence. Each source element goes through transformer, the result is turned
 * into an inner iterator, and elements are drawn from that iterator until it runs dry. Empty inner
 * iterators are skipped, and the next source element is transformed only after the current inner
 * elements are used up.
 */
package unnamed

class FlatMapSequence<T, R, E>(
    private val sequence: Sequence<T>,
    private val transformer: Function1<T, R>,
    private val iterator: Function1<R, Iterator<E>>
) : Sequence<E> {

    override fun iterator(): Iterator<E> = FlatMapIterator()

    private inner class FlatMapIterator : Iterator<E> {
        val sourceIterator = sequence.iterator()
        var currentIterator: Iterator<E>? = null

        /**
         * Moves on to the next non-empty inner iterator; returns false once the source is exhausted.
         */
        fun advance(): Boolean {
            // Drops a drained inner iterator so that the loop below fetches the next source
            // element.
            if (currentIterator?.hasNext() == false) {
                currentIterator = null
            }

            while (currentIterator == null) {
                if (sourceIterator.hasNext()) {
                    val nextSource = sourceIterator.next()
                    val nextTransformed = transformer(nextSource)
                    val nextIterator = iterator(nextTransformed)
                    // Example: sources a, b and c with inner iterators [1], [] and [2] yield 1 and
                    // then 2; the empty iterator for b is discarded here.
                    if (nextIterator.hasNext()) {
                        currentIterator = nextIterator
                        break
                    }
                } else {
                    return false
                }
            }
            return true
        }

        override fun hasNext() = advance()

        override fun next(): E {
            if (!advance()) {
                throw NoSuchElementException()
            }
            return currentIterator!!.next()
        }
    }
}
