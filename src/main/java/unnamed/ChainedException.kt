/*
 * Exception that always carries a message and a non-null parent as its cause.
 */
package unnamed

class ChainedException(msg: String, parent: Exception) : Exception(msg, parent)
