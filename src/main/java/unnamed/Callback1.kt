package unnamed

/**
 * A one-argument Kotlin function ((P1) -> R) under the name the callbacks use.
 */
typealias Callback1<P1, R> = Function1<P1, R>
