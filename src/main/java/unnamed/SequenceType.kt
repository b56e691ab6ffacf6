package unnamed

/**
 * Kotlin's Sequence under the name the sequence classes here implement.
 */
typealias SequenceType<T> = Sequence<T>
