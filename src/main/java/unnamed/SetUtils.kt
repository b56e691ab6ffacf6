package unnamed

import java.util.Collections
import java.util.TreeSet

object SetUtils {

    /**
     * Returns a read-only set holding only [element].
     */
    @JvmStatic
    fun <T> singletonSet(element: T): Set<T> = Collections.singleton(element)

    @JvmStatic
    fun <T> sortedSetOf(vararg elements: T): TreeSet<T> {
        // Natural ordering drops duplicates; elements that are not Comparable throw
        // ClassCastException on insertion.
        return elements.toCollection(TreeSet<T>())
    }

    /**
     * Adds [element] to a LinkedHashSet (which is mutable behind its read-only
     * type); false when it was in already.
     */
    @JvmStatic
    fun <T> plus(set: Set<T>, element: T): Boolean = (set as MutableSet<T>).add(element)
}
