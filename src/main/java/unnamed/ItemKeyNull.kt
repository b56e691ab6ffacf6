/*
 * Key function that returns null for any item it receives.
 */
package unnamed

object ItemKeyNull : (Any?) -> Nothing? {
    override fun invoke(item: Any?): Nothing? {
        return null
    }
}
