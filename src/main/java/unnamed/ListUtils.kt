package unnamed

import java.util.Arrays
import java.util.Collections

/**
 * Returns the list held by a builder created with [newListBuilder].
 */
fun <E> build(builder: MutableList<E>): List<E> = (builder as CapacityListBuilder<E>).build()

/**
 * Returns this array as an array of [Any], reusing it only when [allowReuse] is set
 * and it already has exactly that type; otherwise returns a copy.
 */
fun <T> Array<out T>.toArray(allowReuse: Boolean): Array<out Any?> {
    return if (allowReuse && this.javaClass == Array<Any?>::class.java)
        this
    else
        Arrays.copyOf(this, this.size, Array<Any?>::class.java)
}

/**
 * Creates a new list builder of given [builderCapacity].
 */
fun <E> newListBuilder(builderCapacity: Int): MutableList<E> = CapacityListBuilder(builderCapacity)

/**
 * Returns an immutable list containing only the given element.
 */
fun <T> singletonListOf(element: T): List<T> = Collections.singletonList(element)
