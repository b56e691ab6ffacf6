package unnamed

/**
 * A three-argument Kotlin function ((P1, P2, P3) -> R) under the name the callbacks use.
 */
typealias ActionThreeArg<P1, P2, P3, R> = Function3<P1, P2, P3, R>
