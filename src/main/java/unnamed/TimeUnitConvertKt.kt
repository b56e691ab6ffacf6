package unnamed

/** Converts [value] from [sourceUnit] to [targetUnit]. */
public fun convert2(value: Long, sourceUnit: TimeUnit2, targetUnit: TimeUnit2) =
    targetUnit.timeUnit.convert(value, sourceUnit.timeUnit)

/**
 * Same conversion as convert2, but declares an explicit Long return type.
 */
public fun convertValue(value: Long, sourceUnit: TimeUnit2, targetUnit: TimeUnit2): Long =
    targetUnit.timeUnit.convert(value, sourceUnit.timeUnit)
