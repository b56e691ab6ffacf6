/*
 * Turns a per-item key function into a key lookup by list index.
 */
package unnamed

class ItemKeyMapper<T>(
    private val keyMapper: (T) -> Any?,
    private val list: List<T>
) : (Int) -> Any? {
    override fun invoke(index: Int): Any? {
        return keyMapper(list[index])
    }
}
