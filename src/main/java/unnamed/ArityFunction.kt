package unnamed

/**
 * A Kotlin Function that also exposes its arity as an Int.
 */
interface ArityFunction<out R> : Function<R> {
    val arity : Int
}
