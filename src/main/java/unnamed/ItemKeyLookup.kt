/*
 * Reads items[index], so an out-of-range index throws, then returns null for every valid index.
 */
package unnamed

// 列表项不区分内容类型
private class ItemKeyLookup(
    private val items: List<BillGroup>,
) : Function1<Int, Any?> {
    override fun invoke(index: Int): Any? {
        items[index]
        return null
    }
}
