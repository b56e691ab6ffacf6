/*
 * Returns the given Int unchanged, typed as a nullable Int.
 */
package unnamed

object IntegerBoxerB : (Int) -> Int? {
    override fun invoke(input: Int): Int? {
        return input
    }
}
