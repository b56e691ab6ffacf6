/*
 * Reverses a mutable list in place through java.util.Collections.reverse.
 */
package unnamed

public fun <T> MutableList<T>.reverseInPlace(): Unit {
    java.util.Collections.reverse(this)
}
