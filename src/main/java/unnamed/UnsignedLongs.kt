package unnamed

/**
 * Compares unsigned [x] and [y] as unsigned long values.
 *
 * @return zero if x == y, a negative value if x < y, and a positive value if x > y as unsigned long values.
 */
internal fun compareUnsigned(x: Long, y: Long): Int {
    // Flipping the sign bit maps unsigned order onto signed order: 0 becomes Long.MIN_VALUE, -1
    // becomes Long.MAX_VALUE.
    return (x xor Long.MIN_VALUE).compareTo(y xor Long.MIN_VALUE)
}

/**
 * Converts an unsigned long to a double.
 */
internal fun Long.toDoubleUnsigned(): Double =
    (this ushr 11).toDouble() * (1 shl 11) + (this and ((1 shl 11) - 1).toLong()).toDouble()

/**
 * Returns a string representation of the unsigned long value represented by this signed long
 * number in decimal (radix 10).
 */
internal fun Long.toUnsignedString(): String = toUnsignedStringRadix(radix = 10)

/**
 * Returns a string representation of the unsigned long value represented by this signed long
 * number in the specified [radix].
 */
internal fun Long.toUnsignedStringRadix(radix: Int): String {

    if (this >= 0) return toString(radix)

    // Negative values: halve without sign, divide, then correct the remainder

    val radix = radix.toLong()

    // Shifting right first makes the dividend non-negative; the doubled estimate can fall one
    // short.
    val div = ((this ushr 1) / radix) shl 1
    val rem = this - div * radix
    val quotient: Long
    val remainder: Long
    // rem lies in 0 until 2 * radix, so one correction step is enough.
    if (rem >= radix) {
        remainder = rem - radix
        quotient = div + 1
    } else {
        remainder = rem
        quotient = div
    }

    // [x / radix, x % radix]

    val high = quotient.toString(radix.toInt())
    val low = remainder.toString(radix.toInt())

    // The remainder is a single digit, so appending it completes the number.
    return high + low
}
