package unnamed

/**
 * Start strategy that emits [StartCommand.START] right away.
 */
class EagerSharingStarted : StartStrategy {
    override fun started(subscriptionCount: ValueHolder3<Int>): DataStream<StartCommand> =
        DataStreams.of(StartCommand.START)

    override fun toString(): String = "SharingStarted.Eagerly"
}
