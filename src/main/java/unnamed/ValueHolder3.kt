package unnamed

/**
 * Read-only holder of a current [value].
 *
 * @param T type of the value.
 */
interface ValueHolder3<out T> : CollectableFlow<T> {
    /**
     * The current value.
     */
    public val value: T
}
