package unnamed

/**
 * A sequence that can take or drop its first [n] elements itself, without wrapping.
 */
interface SequenceBase<T> : Sequence<T> {
    fun drop(n: Int): Sequence<T>
    fun take(n: Int): Sequence<T>
}
