package unnamed

/**
 * Adapts a Kotlin function to [ValueConsumer].
 */
class LambdaConsumer<T>(val action: (T) -> Any) : ValueConsumer<T> {
    override fun accept(t: T) {
        action(t)
    }
}
