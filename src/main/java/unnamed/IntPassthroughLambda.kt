/*
 * Function object that returns its Int argument unchanged.
 */
package unnamed

object IntPassthroughLambda : (Int) -> Int {
    override fun invoke(value: Int): Int {
        return value
    }
}
