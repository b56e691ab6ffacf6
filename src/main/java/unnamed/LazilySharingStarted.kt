/*
 * Starts sharing once, the first time the subscription count rises above zero, and never asks it
 * to stop afterwards.
 */
package unnamed

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.SharingCommand
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.flow

/**
 * 订阅数首次大于 0 时发出一次 [SharingCommand.START]，之后不再发出其他命令。
 */
class LazilySharingStarted : SharingStarted {
    override fun command(subscriptionCount: StateFlow<Int>): Flow<SharingCommand> = flow {
        // Local to each collection of the command flow, so each collector gets its own single
        // START; a later drop to zero emits nothing.
        var started = false
        subscriptionCount.collect { count ->
            if (count > 0 && !started) {
                started = true
                emit(SharingCommand.START)
            }
        }
    }

    override fun toString(): String = "SharingStarted.Lazily"
}
