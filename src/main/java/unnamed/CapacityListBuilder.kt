package unnamed

/**
 * A list filled in place and then handed out read-only by [build].
 */
class CapacityListBuilder<E>(initialCapacity: Int) : ArrayList<E>(initialCapacity) {
    /**
     * The elements added so far, as a read-only list.
     */
    fun build(): List<E> = java.util.Collections.unmodifiableList(ArrayList(this))
}
