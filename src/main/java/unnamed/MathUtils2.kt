package unnamed

/**
 * Range helpers over comparable values (Kotlin's coerceAtLeast / coerceIn / minOf under the names
 * the code calls).
 */
object MathUtils2 {
    /** value, raised to minimum when below it. */
    fun <T : Comparable<T>> coerceAtLeast(value: T, minimum: T): T = value.coerceAtLeast(minimum)

    /** value, kept within minimum..maximum. */
    fun <T : Comparable<T>> coerceIn(value: T, minimum: T, maximum: T): T = value.coerceIn(minimum, maximum)

    fun <T : Comparable<T>> clamp(value: T, minimum: T, maximum: T): T = coerceIn(value, minimum, maximum)

    fun <T : Comparable<T>> clampMin(value: T, minimum: T): T = coerceAtLeast(value, minimum)

    fun <T : Comparable<T>> min(a: T, b: T): T = minOf(a, b)
}
