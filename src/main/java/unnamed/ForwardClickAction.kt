/*
 * Adapts an action returning Unit? to Function0<Unit> by running it and dropping its result.
 */
package unnamed

class ForwardClickAction(private val action: () -> kotlin.Unit?) : Function0<Unit> {
    override operator fun invoke() {
        action()
    }
}
