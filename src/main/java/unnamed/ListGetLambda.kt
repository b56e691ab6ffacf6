/*
 * Reads the string at index p1, then always returns null.
 */
package unnamed

internal class ListGetLambda(private val list: List<String>) : (Int) -> Any? {
    override fun invoke(p1: Int): Any? {
        list[p1]
        return null
    }
}
