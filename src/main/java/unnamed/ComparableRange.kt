package unnamed

/** A range of values of type `T`. */
public interface ComparableRange<T : Comparable<T>> : BoundedRange<T> {
    public fun inOrder(first: T, second: T): Boolean
    public fun contains(value: T): Boolean
    /**
     * Redeclared here, so every implementation must define isEmpty itself.
     */
    override fun isEmpty(): Boolean
}
