package unnamed

import kotlinx.coroutines.CompletableDeferred
import kotlinx.coroutines.Job

/**
 * Each call builds a new deferred, a child of the given job.
 */
internal fun <T> createDeferred(parent: Job): CompletableDeferred<T> = CompletableDeferred<T>(parent)
