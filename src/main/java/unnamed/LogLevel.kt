package unnamed

/**
 * Log levels in rising order, so a threshold compares with <=.
 */
enum class LogLevel {
    DEBUG,
    INFO,
    ERROR
}
