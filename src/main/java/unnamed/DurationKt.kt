/*
 * Builds packed Long durations by shifting the value left one bit, adding the unit bit and passing
 * the result through Duration.validate.
 */
package unnamed

import java.util.concurrent.TimeUnit

// The raw value keeps the unit in its lowest bit: 1 for milliseconds, 0 for nanoseconds.

public fun fromMillis(millis: Long): Long {
    return durationOfMillis(millis)
}

/**
 * For example, 5 ms packs to (5 shl 1) + 1 = 11.
 */
public fun durationOfMillis(normalMillis: Long): Long = Duration.validate((normalMillis shl 1) + 1L)

/**
 * For example, 5 ns packs to 10.
 */
public fun durationOfNanos(normalNanos: Long): Long = Duration.validate(normalNanos shl 1)

public fun Long.toDuration(unit: TimeUnit): Long {
    val nanoUnit = TimeUnit.NANOSECONDS
    val maxInUnit = convert2(4611686018426999999L, nanoUnit, unit)
    // Values within a fixed nanosecond bound are kept in nanoseconds; larger ones are converted to
    // milliseconds and clamped.
    return if (this in -maxInUnit..maxInUnit) durationOfNanos(convertValue(this, unit, nanoUnit))
    else durationOfMillis(
        convertValue(this, unit, TimeUnit.MILLISECONDS).coerceIn(
            -4611686018427387903L,
            4611686018427387903L
        )
    )
}
