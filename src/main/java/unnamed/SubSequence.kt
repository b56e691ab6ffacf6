package unnamed

/**
 * The elements of [sequence] at positions [startIndex] until [endIndex].
 */
class SubSequence<T>(
    private val sequence: Sequence<T>,
    private val startIndex: Int,
    private val endIndex: Int
) : Sequence<T>, SequenceBase<T> {

    init {
        require(startIndex >= 0) { "startIndex should be non-negative, but is $startIndex" }
        require(endIndex >= 0) { "endIndex should be non-negative, but is $endIndex" }
        require(endIndex >= startIndex) { "endIndex should be not less than startIndex, but was $endIndex < $startIndex" }
    }

    private val count: Int get() = endIndex - startIndex

    override fun drop(n: Int): Sequence<T> =
        if (n >= count) emptySequence() else SubSequence(sequence, startIndex + n, endIndex)

    override fun take(n: Int): Sequence<T> =
        if (n >= count) this else SubSequence(sequence, startIndex, startIndex + n)

    override fun iterator(): Iterator<T> = object : Iterator<T> {
        val iterator = sequence.iterator()
        var position = 0

        // Skips the elements before startIndex on first use.
        private fun drop() {
            while (position < startIndex && iterator.hasNext()) {
                iterator.next()
                position++
            }
        }

        override fun hasNext(): Boolean {
            drop()
            return (position < endIndex) && iterator.hasNext()
        }

        override fun next(): T {
            drop()
            if (position >= endIndex) throw NoSuchElementException()
            position++
            return iterator.next()
        }
    }
}
