package unnamed

/**
 * Each call builds a new flow bound to the given scope.
 */
internal fun <T> createStateFlow(coroutineScope: TaskScope): ScopedStateFlow<T> = ScopedStateFlowImpl<T>(coroutineScope)
