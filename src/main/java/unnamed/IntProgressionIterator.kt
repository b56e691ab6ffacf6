/*
 * Yields integers from start toward end by step; the range is empty when start already lies past
 * end in the step's direction.
 */
package unnamed

import java.util.NoSuchElementException

class IntProgressionIterator(start: Int, private val end: Int, private val step: Int) : IntIterator() {
    private var hasNext: Boolean = if (step > 0) start <= end else start >= end

    private var next = if (hasNext) start else end

    override fun hasNext(): Boolean = hasNext

    override fun nextInt(): Int {
        val value = next

        // Yields end once, then clears hasNext so a later call throws.
        if (value == end) {
            if (!hasNext) throw NoSuchElementException()

            hasNext = false
        } else
            next += step

        return value
    }
}
