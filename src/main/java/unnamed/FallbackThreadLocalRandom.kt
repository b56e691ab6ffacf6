package unnamed

import kotlin.random.Random

/**
 * Random numbers from a java.util.Random kept per thread.
 */
class FallbackThreadLocalRandom : Random() {
    private val local = ThreadLocal.withInitial { java.util.Random() }

    /**
     * The upper [bitCount] bits of the next int (0 when bitCount is 0).
     */
    override fun nextBits(bitCount: Int): Int =
        local.get().nextInt().ushr(32 - bitCount) and (-bitCount shr 31)

    override fun nextInt(): Int = local.get().nextInt()
}
