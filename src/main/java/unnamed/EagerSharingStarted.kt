package unnamed

import kotlinx.coroutines.flow.SharingCommand

/**
 * Start strategy that emits [SharingCommand.START] right away.
 */
class EagerSharingStarted : StartStrategy {
    override fun started(subscriptionCount: ValueHolder3<Int>): DataStream<SharingCommand> =
        DataStreams.of(SharingCommand.START)

    override fun toString(): String = "SharingStarted.Eagerly"
}
