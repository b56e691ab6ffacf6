/*
 * Both functions call targetUnit.convert(value, sourceUnit) and behave the same.
 */
package unnamed

import java.util.concurrent.TimeUnit

/** Converts [value] from [sourceUnit] to [targetUnit]. */
public fun convert2(value: Long, sourceUnit: TimeUnit, targetUnit: TimeUnit) =
    targetUnit.convert(value, sourceUnit)

/**
 * Conversion truncates, so 1500 milliseconds to seconds gives 1; overflow saturates at
 * Long.MAX_VALUE or Long.MIN_VALUE.
 */
public fun convertValue(value: Long, sourceUnit: TimeUnit, targetUnit: TimeUnit): Long =
    targetUnit.convert(value, sourceUnit)
