/*
 * Identity Int mapper that returns its argument, so a slide-in starts one full height away.
 */
package unnamed

object BoxIntMapper : (Int) -> Int {
    override fun invoke(p1: Int): Int {
        return p1
    }
}
