package unnamed

/**
 * Whether duration values are checked for range: when the JVM runs [Duration] with assertions on.
 */
fun isDebug(): Boolean = Duration::class.java.desiredAssertionStatus()
