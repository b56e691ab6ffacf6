package unnamed

/**
 * A time the server sends as text, in milliseconds ("1715270400000"); null when it isn't one.
 */
fun parseMillis(text: String): Long? = text.trim().toLongOrNull()
