/*
 * An immutable holder for one value, with of as a Java-static factory.
 */
package unnamed

class ValueBox<T>(val value: T) {

    companion object {
        @JvmStatic
        fun <T> of(value: T): ValueBox<T> {
            return ValueBox(value)
        }
    }

}
