package unnamed

/**
 * 计算 (a - b) 对 [c] 取模的结果。
 *
 * @param a 被减数。
 * @param b 减数。
 * @param c 模数。
 * @return ([a] % [c] - [b] % [c]) mod [c] 的值。
 */
private fun modDifference(a: Int, b: Int, c: Int): Int {
    // Reducing both operands first keeps the subtraction from overflowing. Example: a=-7, b=5, c=3
    // gives mod(2 - 2, 3) = 0.
    return mod(mod(a, c) - mod(b, c), c)
}

/**
 * 计算 (a - b) 对 [c] 取模的结果。
 *
 * @param a 被减数。
 * @param b 减数。
 * @param c 模数。
 * @return ([a] % [c] - [b] % [c]) mod [c] 的值。
 */
private fun modDifference(a: Long, b: Long, c: Long): Long {
    return modLong(modLong(a, c) - modLong(b, c), c)
}

internal fun progressionLast(start: Int, end: Int, step: Int): Int = when {
    // 最后一个元素 = end - (end - start) % step
    step > 0 -> if (start >= end) end else end - modDifference(end, start, step)
    step < 0 -> if (start <= end) end else end + modDifference(start, end, -step)
    else -> throw IllegalArgumentException("Step is zero.")
}

internal fun progressionLastLong(start: Long, end: Long, step: Long): Long = when {
    // 最后一个元素 = end - (end - start) % step
    step > 0 -> if (start >= end) end else end - modDifference(end, start, step)
    step < 0 -> if (start <= end) end else end + modDifference(start, end, -step)
    else -> throw IllegalArgumentException("Step is zero.")
}

/**
 * 计算 [a] 模 [b] 的结果。
 *
 * @return 余数为负时加上 [b]，[b] 为正时结果落在 0 until [b] 内。
 */
public fun mod(a: Int, b: Int): Int {
    val mod = a.rem(b)
    // Example: mod(-7, 3) has rem -1, so 2 is returned.
    return if (mod >= 0) mod else mod + b
}

/**
 * 计算 [a] 模 [b] 的结果。
 *
 * @return 余数为负时加上 [b]，[b] 为正时结果落在 0 until [b] 内。
 */
public fun modLong(a: Long, b: Long): Long {
    val mod = a.rem(b)
    return if (mod >= 0) mod else mod + b
}
