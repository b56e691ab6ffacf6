/*
 * Describes one link of a chain through its tags, config, state range and successor.
 */
package unnamed

interface FilterChain {
    val tags: List<String>
    val config: ItemList
    val state: IntRange
    fun next(): FilterChain
}
