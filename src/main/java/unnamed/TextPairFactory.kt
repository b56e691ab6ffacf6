package unnamed

/** The name some callers give [ObjectPair]. */
typealias TextPair<A, B> = ObjectPair<A, B>

/**
 * Builds [ObjectPair]s (the app's pair of two values).
 */
object TextPairFactory {

    fun <A, B> create(value1: A, value2: B): ObjectPair<A, B> = ObjectPair(value1, value2)

    fun <A, B> of(value1: A, value2: B): ObjectPair<A, B> = ObjectPair(value1, value2)
}
