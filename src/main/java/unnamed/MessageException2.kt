/*
 * An Exception subclass that carries only a message.
 */
package unnamed

class MessageException2(msg: String) : Exception(msg)
