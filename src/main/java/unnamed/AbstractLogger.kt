/*
 * Debug, info and error forward to the subclass's log, each with its own fixed level.
 */
package unnamed

abstract class AbstractLogger(var level: LogLevel) {

    abstract fun log(lvl: LogLevel, msg: String)

    fun debug(msg: String) {
        this.log(LogLevel.DEBUG, msg)
    }

    fun info(msg: String) {
        this.log(LogLevel.INFO, msg)
    }

    fun error(msg: String) {
        this.log(LogLevel.ERROR, msg)
    }

    /**
     * True when lvl ranks at or above the current level.
     */
    fun isEnabledFor(lvl: LogLevel): Boolean = level <= lvl

}
