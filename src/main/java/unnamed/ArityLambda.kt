/*
 * Abstract base holding a fixed arity and an optional completion; toString chooses its output by
 * whether that completion is null.
 */
package unnamed

abstract class ArityLambda(
        override val arity: Int,
        completion: c30<Any?>?
) : rg2(completion), jo0<Any?> {

    constructor(arity: Int): this(arity, null)

    override fun toString(): String =
            if (completion == null) {
                ea2.i(this) // This is lambda
            } else super.toString() // This is continuation
}
