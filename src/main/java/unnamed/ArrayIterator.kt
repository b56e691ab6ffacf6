package unnamed

/**
 * Read-only iterator for an array of any type.
 */
class ArrayIterator<out T>(val array: Array<out T>) : Iterator<T> {
    var index = 0
    override fun hasNext() = index < array.size

    override fun next(): T {
        try {
            // intrinsic range check
            return array[index++]

        } catch (e: ArrayIndexOutOfBoundsException) {
            // Undo the increment so a failed next() leaves index at array.size.
            index--
            throw NoSuchElementException(e.message)
        }
    }
}
