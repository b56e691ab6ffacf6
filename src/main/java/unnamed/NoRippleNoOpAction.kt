/*
 * Click handler whose invoke body is empty, so it has no effect.
 */
package unnamed

class NoRippleNoOpAction : () -> Unit {
    override fun invoke() {
    }
}
