package unnamed

import java.util.concurrent.atomic.AtomicReferenceFieldUpdater
import unnamed.NoDecisionSentinel.NO_DECISION

/**
 * Select one consensus value among the given proposals
 */
internal abstract class ConsensusDecider<T> : PendingOperation() {

    /**
     * Starts as NO_DECISION and is written at most once, only through consensusUpdater.
     */
    @Volatile
    private var _consensus: Any? = NO_DECISION

    @Suppress("UNCHECKED_CAST")
    final override fun perform(input: Any?): Any? {
        // read consensus
        var result = consensusUpdater.get(this)
        // Several threads may propose at once; only the first installed value wins, and every
        // caller's onDecided gets that value.
        if (result === NO_DECISION) {
            // no decision yet: propose one and try to install it
            result = installConsensus(propose(input as T))
        }
        // call "onDecided" responder
        onDecided(input as T, result)
        return result
    }

    abstract fun propose(input: T): Any?

    /**
     * Called with the decided value
     */
    abstract fun onDecided(input: T, consensus: Any?)

    internal fun installConsensus(decision: Any?): Any? {
        val result = consensusUpdater.get(this)
        if (result !== NO_DECISION) {
            return result
        }
        return if (consensusUpdater.compareAndSet(this, NO_DECISION, decision)) {
            decision
        } else {
            consensusUpdater.get(this)
        }
    }

    private companion object {
        /**
         * The field name must match _consensus exactly, or newUpdater fails at runtime.
         */
        private val consensusUpdater = AtomicReferenceFieldUpdater.newUpdater<ConsensusDecider<*>, Any?>(
                ConsensusDecider::class.java,
                Any::class.java,
                "_consensus"
        )
    }
}
