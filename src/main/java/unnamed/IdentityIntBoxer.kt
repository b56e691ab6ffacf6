/*
 * Widens an Int to a nullable Int, returning the same value.
 */
package unnamed

private object IdentityIntBoxer : (Int) -> Int? {
    override fun invoke(i: Int): Int? = i
}
