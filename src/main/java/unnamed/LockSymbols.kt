package unnamed

/**
 * The markers a [MutexImpl2] slot holds: idle (nobody waits, no update pending) and pending (an
 * update arrived while nobody waited).
 */
object LockSymbols {
    private val IDLE = Symbol("NONE")
    private val PENDING = Symbol("PENDING")

    fun idle(): Any = IDLE

    fun pending(): Any = PENDING
}
