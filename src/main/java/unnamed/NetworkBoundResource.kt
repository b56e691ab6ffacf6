package unnamed

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.flowOn
import kotlin.coroutines.CoroutineContext

/**
 * Data shown from the local cache first and then from the network: asFlow emits the cached value
 * (or createDefault when there is none), then, when shouldFetch says so, fetches, saves and emits
 * the fresh value. A failed fetch emits onFetchFailed instead, when that gives a value. Runs on
 * context.
 */
abstract class NetworkBoundResource<T>(private val context: CoroutineContext) {

    abstract suspend fun fetchFromNetwork(): T

    abstract suspend fun loadFromCache(): T?

    abstract fun shouldFetch(data: T?): Boolean

    open suspend fun saveResult(data: T?) {
    }

    /** Whether the cached value is emitted before the network is asked. */
    open fun shouldLoadCache(): Boolean = true

    open fun createDefault(): T? = null

    open fun onFetchFailed(): T? = null

    fun asFlow(): Flow<T> = flow {
        val cached = if (shouldLoadCache()) loadFromCache() else null
        (cached ?: createDefault())?.let { emit(it) }
        if (shouldFetch(cached)) {
            val fresh = try {
                fetchFromNetwork()
            } catch (e: Exception) {
                TLogger.logErrorThrowable("其他", "base", "NetworkBoundResource", e)
                onFetchFailed()?.let { emit(it) }
                return@flow
            }
            saveResult(fresh)
            emit(fresh)
        }
    }.flowOn(context)
}
