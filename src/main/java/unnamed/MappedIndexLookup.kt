/*
 * Maps an index to mapper applied to the item at that index; out-of-range indices throw.
 */
package unnamed

private class MappedIndexLookup(
    private val mapper: (Any?) -> Any?,
    private val items: List<Any?>
) : (Int) -> Any? {
    override fun invoke(index: Int): Any? {
        return mapper(items[index])
    }
}
