/*
 * Iterates a Long progression from first toward end by step, yielding end as the last value.
 */
package unnamed

import java.util.NoSuchElementException

class LongRangeIterator(
    first: Long,
    private val end: Long,
    private val step: Long
) : LongIterator() {

    private var hasMore: Boolean = if (step > 0) first <= end else first >= end

    // An empty range starts at end, so that nextLong throws right away
    private var next: Long = if (hasMore) first else end

    override fun nextLong(): Long {
        val value = next
        // Reaching end stops iteration. For example, first 1, end 5 and step 2 yield 1 and 3; then
        // 5 clears hasMore, and a further call throws.
        if (value == end) {
            if (!hasMore) {
                throw NoSuchElementException()
            }
            hasMore = false
        } else {
            next = value + step
        }
        return value
    }

    override fun hasNext(): Boolean = hasMore
}
