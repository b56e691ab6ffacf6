/*
 * An iterator whose hasNext may suspend; next does not suspend.
 */
package unnamed

interface SuspendingIterator<E> {
    suspend operator fun hasNext(): Boolean
    operator fun next(): E
}
