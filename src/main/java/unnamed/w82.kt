package unnamed

/**
 * The minified name (w82.k) under which the bill code calls the standard library's minOf: the
 * smaller of two values, the first when they are equal.
 */
object w82 {
    @JvmStatic
    fun <T : Comparable<T>> k(a: T, b: T): T = minOf(a, b)
}
