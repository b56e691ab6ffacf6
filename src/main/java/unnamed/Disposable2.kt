/*
 * Contract with one no-argument, Unit-returning dispose method for implementers to define.
 */
package unnamed

interface Disposable2 {
    fun dispose()
}
