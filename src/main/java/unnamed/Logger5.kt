/*
 * Logging contract: exposes a level and takes a tag, level, message and optional throwable.
 */
package unnamed

interface Logger5 {

    val level: Int

    fun log(tag: String?, level: Int, msg: String, tr: Throwable?)

}
