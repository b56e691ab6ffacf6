/*
 * Singleton empty sequence: its iterator is EmptyIterator, and take and drop return the object
 * itself.
 */
package unnamed

object EmptyIterable : SequenceBase<Nothing>, Sequence<Nothing> {
    override fun iterator(): Iterator<Nothing> = EmptyIterator
    override fun take(n: Int): EmptyIterable = this
    override fun drop(n: Int): EmptyIterable = this
}
