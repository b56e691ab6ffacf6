package unnamed

/**
 * A range of values between two bounds; empty when it holds no value.
 */
interface BoundedRange<T : Comparable<T>> {
    fun isEmpty(): Boolean
}
