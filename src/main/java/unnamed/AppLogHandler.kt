/*
 * Forwards each java.util.logging record to LogWriter as tag, level, message and throwable; close
 * and flush do nothing.
 */
package unnamed

import java.util.logging.Handler
import java.util.logging.LogRecord

object AppLogHandler : Handler() {

    override fun close() = Unit
    override fun flush() = Unit

    override fun publish(record: LogRecord) {
        LogWriter.write(
            tag = record.loggerName,
            level = LogLevels.levelOf(record),
            message = record.message,
            throwable = record.thrown
        )
    }
}
