/*
 * Index-addressed array of nullable slots that grows when written past its end. Reads beyond
 * capacity return null rather than throwing.
 */
package unnamed

import java.util.concurrent.atomic.AtomicReferenceArray

class GrowableArray<T>(initialCapacity: Int) {

    @Volatile
    private var array: AtomicReferenceArray<T?> = AtomicReferenceArray(initialCapacity)

    fun capacity(): Int = array.length()

    fun getAt(i: Int): T? {
        // Reads the volatile field once, so the bounds check and the read use the same array.
        val a = array
        return if (i < a.length()) a[i] else null
    }

    fun setAt(i: Int, o: T) {
        val a = array
        val oldCapacity = a.length()
        if (i < oldCapacity) {
            a[i] = o
        } else {
            // Copy over and grow the array.
            val newCapacity = (i + 1).coerceAtLeast(oldCapacity * 2)
            // New capacity is the larger of i + 1 and double the old: capacity 4 with i = 10 gives
            // 11, and with i = 5 gives 8.
            val newArray = AtomicReferenceArray<T?>(newCapacity)
            for (j in 0 until oldCapacity) {
                newArray[j] = a[j]
            }
            newArray[i] = o
            this.array = newArray
        }
    }
}
