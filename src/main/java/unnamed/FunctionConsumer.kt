/*
 * Adapts a Kotlin function into an RxJava Consumer by passing each accepted value to it.
 */
package unnamed

import io.reactivex.functions.Consumer

class FunctionConsumer(
    @JvmField val function: (Any?) -> Unit
) : Consumer<Any?> {
    override fun accept(t: Any?) =
        function(t)
}
