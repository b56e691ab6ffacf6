package unnamed

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flowOf

/**
 * Start strategy that emits [StartCommand.START] right away.
 */
class EagerSharingStarted : StartStrategy {
    override fun started(subscriptionCount: ValueHolder3<Int>): Flow<StartCommand> =
        flowOf(StartCommand.START)

    override fun toString(): String = "SharingStarted.Eagerly"
}
