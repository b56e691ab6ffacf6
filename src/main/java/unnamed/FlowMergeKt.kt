package unnamed

/**
 * Config lookup with fallback 16, passing 1 and Int.MAX_VALUE as the accepted bounds.
 */
internal val defaultConcurrency: Int =
    ConfigFacade.getInt(
        "kotlinx.coroutines.flow.defaultConcurrency",
        16,
        1,
        Int.MAX_VALUE
    )

/**
 * Emits `transform(value)` for every value of the original flow, built on [transformLatest].
 */
public fun <T, R> ValueFlow<T>.mapLatest(transform: suspend (value: T) -> R): ValueFlow<R> =
    transformLatest { value -> return@transformLatest emit(transform(value)) }


/**
 * Wraps this flow and [transform] in a [LatestTransformFlow] with its default settings.
 */
public fun <T, R> ValueFlow<T>.transformLatest(
    @BuilderInference transform: suspend ValueCollector<R>.(value: T) -> Unit
): ValueFlow<R> = LatestTransformFlow(transform, this)
