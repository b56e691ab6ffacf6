/*
 * Mapper that returns null for every item it receives.
 */
package unnamed

private object NullItemMapper : (Any?) -> Void? {
    override fun invoke(item: Any?): Void? = null
}
