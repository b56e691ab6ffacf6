package unnamed

/**
 * A BaseFunction that also exposes its arity as an Int.
 */
interface ArityFunction<R> : BaseFunction<R> {
    val arity : Int
}
