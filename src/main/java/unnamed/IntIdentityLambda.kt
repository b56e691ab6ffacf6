/*
 * Function object that returns its Int argument unchanged.
 */
package unnamed

object IntIdentityLambda : (Int) -> Int {
    override fun invoke(value: Int): Int {
        return value
    }
}
