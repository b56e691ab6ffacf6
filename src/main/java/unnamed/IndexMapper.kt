/*
 * Identity mapping that returns the given index unchanged, typed as a nullable Int.
 */
package unnamed

private object IndexMapper : Function1<Int, Int?> {
    override fun invoke(index: Int): Int? {
        return index
    }
}
