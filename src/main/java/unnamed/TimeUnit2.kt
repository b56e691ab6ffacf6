package unnamed

import java.util.concurrent.TimeUnit

/**
 * The units of a duration, each with its java.util.concurrent TimeUnit.
 */
enum class TimeUnit2(val timeUnit: TimeUnit) {
    NANOSECONDS(TimeUnit.NANOSECONDS),
    MICROSECONDS(TimeUnit.MICROSECONDS),
    MILLISECONDS(TimeUnit.MILLISECONDS),
    SECONDS(TimeUnit.SECONDS),
    MINUTES(TimeUnit.MINUTES),
    HOURS(TimeUnit.HOURS),
    DAYS(TimeUnit.DAYS)
}
