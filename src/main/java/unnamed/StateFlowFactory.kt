package unnamed

import kotlinx.coroutines.CompletableDeferred
import kotlinx.coroutines.Job

/**
 * Each call builds a new flow bound to the given scope.
 */
internal fun <T> createStateFlow(coroutineScope: Job): CompletableDeferred<T> = CompletableDeferred<T>(coroutineScope)
