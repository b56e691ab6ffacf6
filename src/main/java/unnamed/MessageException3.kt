/*
 * An Exception that carries only a message and no cause.
 */
package unnamed

class MessageException3(msg: String): Exception(msg)
