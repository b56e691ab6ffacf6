/*
 * Appends one element, preferring the transform, then a CharSequence or Char directly, otherwise
 * its toString.
 */
package unnamed

import java.io.IOException

@Throws(IOException::class)
fun <T> Appendable.appendElement(element: T, transform: ((T) -> CharSequence)?) {
    when {
        transform != null -> append(transform(element))
        element is CharSequence? -> append(element)
        element is Char -> append(element)
        else -> append(element.toString())
    }
}
