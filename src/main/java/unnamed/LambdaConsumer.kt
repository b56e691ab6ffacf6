package unnamed

import io.reactivex.functions.Consumer

/**
 * Adapts a Kotlin function to [Consumer].
 */
class LambdaConsumer<T>(val action: (T) -> Any) : Consumer<T> {
    override fun accept(t: T) {
        action(t)
    }
}
