/*
 * Declares an open ClassCastException subtype that passes its nullable message through.
 */
package unnamed

open class CastMismatchException(message: String?) : ClassCastException(message)
