/*
 * Null-tolerant emptiness checks, where a null collection counts as empty.
 */
package unnamed

fun <T> Collection<T>?.isNotEmpty() = !isNullOrEmpty()

/**
 * 判空
 */
fun <T> Collection<T>?.isNullOrEmpty() = this == null || isEmpty()
