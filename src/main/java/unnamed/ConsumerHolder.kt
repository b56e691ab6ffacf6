/*
 * Passes each child click and its position to delegate, which must be set before the first click.
 */
package unnamed

class ConsumerHolder<E> : OnItemChildListener {
    lateinit var delegate: ss<ReceiveResult<E>>

    override fun onItemChildClick(item: ItemHolder<*>, position: Int) {
        delegate.b(item, position)
    }
}
