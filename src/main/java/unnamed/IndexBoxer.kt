/*
 * Identity mapping that returns the index as the same Int.
 */
package unnamed

private object IndexBoxer : Function1<Int, Int> {
    override fun invoke(index: Int): Int {
        return index
    }
}
