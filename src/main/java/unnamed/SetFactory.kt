package unnamed

/**
 * Sets for a page's own bookkeeping: a new empty set, in insertion order, that SetUtils.plus adds to.
 */
object SetFactory {

    @JvmStatic
    fun <T> create(): Set<T> = LinkedHashSet()
}
