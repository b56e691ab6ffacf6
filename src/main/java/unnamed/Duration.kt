package unnamed

class Duration private constructor() :Comparable<Duration> {
    // Instances carry no state, so all of them compare as equal.
    override fun compareTo(other: Duration): Int = 0

    companion object {
        val ZERO: Long = validate(0L)
        val INFINITE: Long = fromMillis(Long.MAX_VALUE shr 1)
        val NEG_INFINITE: Long = fromMillis(-(Long.MAX_VALUE shr 1))
        fun validate(value: Long): Long {
            if (isDebug()) {
                if (isInNanos(value)) {
                    if (getValue(value) !in -4611686018426999999L..4611686018426999999L) {
                        throw AssertionError("${getValue(value)} ns is out of nanoseconds range")
                    }
                } else {
                    if (getValue(value) !in -4611686018427387903L..4611686018427387903L) {
                        throw AssertionError("${getValue(value)} ms is out of milliseconds range")
                    }
                    if(getValue(value) in -4611686018426L..4611686018426L){
                        throw AssertionError("${getValue(value)} ms is denormalized")
                    }
                }
            }
            return value
        }
        fun getValue(rawValue: Long): Long {
            return rawValue shr 1
        }
        fun isInNanos(rawValue: Long): Boolean {
            return rawValue.toInt() and 1 == 0
        }
    }
}
