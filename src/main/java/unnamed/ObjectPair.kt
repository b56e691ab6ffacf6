package unnamed

import java.io.Serializable

/**
 * Represents a generic pair of two values.
 *
 * There is no meaning attached to values in this class, it can be used for any purpose.
 * Pair exhibits value semantics, i.e. two pairs are equal if both components are equal.
 *
 * @param A type of the first value.
 * @param B type of the second value.
 * @property first First value.
 * @property second Second value.
 */
data class ObjectPair<out A, out B>(
    val first: A,
    val second: B
) : Serializable {

    /**
     * Returns string representation of this pair including its [first] and [second] values.
     */
    override fun toString(): String = "($first, $second)"
}
