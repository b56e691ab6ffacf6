/*
 * Maps an index to mapper(items[index]); an out-of-range index throws.
 */
package unnamed

class ListItemMapper(private val mapper: (Any?) -> Any?, private val items: List<*>) : (Int) -> Any? {
    override fun invoke(index: Int): Any? {
        return mapper(items[index])
    }
}
