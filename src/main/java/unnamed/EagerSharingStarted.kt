/*
 * Tells sharing to begin at once: the subscriber count is ignored and the returned flow emits a
 * single START command.
 */
package unnamed

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.SharingCommand
import kotlinx.coroutines.flow.flowOf

/**
 * Start strategy that emits [SharingCommand.START] right away.
 */
class EagerSharingStarted : StartStrategy {
    override fun started(subscriptionCount: ValueHolder3<Int>): Flow<SharingCommand> =
        flowOf(SharingCommand.START)

    override fun toString(): String = "SharingStarted.Eagerly"
}
