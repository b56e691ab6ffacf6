package unnamed

object ArrayUtils {
    // Creates an array of the same component type as reference, filled with nulls
    @JvmStatic
    fun <T> newTypedArray(reference: Array<T>, size: Int): Array<T> =
        java.lang.reflect.Array.newInstance(reference.javaClass.componentType, size) as Array<T>

    /**
     * toIndex equal to size passes as an exclusive end: size 5 allows 5, rejects 6.
     */
    @JvmStatic
    fun checkToIndex(toIndex: Int, size: Int) {
        if (toIndex > size)
            throw IndexOutOfBoundsException("toIndex ($toIndex) is greater than size ($size).")
    }
}
