/*
 * Defines an Exception subclass that carries only a message, with no cause.
 */
package unnamed

class MessageException(msg: String) : Exception(msg)
