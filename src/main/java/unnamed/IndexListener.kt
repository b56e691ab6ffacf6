/*
 * Receives index changes through one final method that subclasses cannot override.
 */
package unnamed

open class IndexListener {
    fun onIndexChanged(index: Int) {
        throw NullPointerException()
    }
}
