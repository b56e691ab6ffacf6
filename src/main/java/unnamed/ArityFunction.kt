package unnamed

/**
 * A BaseFunction that also exposes its arity as an Int.
 */
interface ArityFunction<out R> : BaseFunction<R> {
    val arity : Int
}
