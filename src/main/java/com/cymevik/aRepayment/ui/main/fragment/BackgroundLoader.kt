/*
 * Implements the NetworkBoundResource hooks for the calendar background. Cached data comes from
 * the injected loadLocal function applied to CacheStore. A network fetch is allowed whenever a
 * network is available and runs on the IO dispatcher. Results are written back to CacheStore under
 * key.
 */
package com.cymevik.aRepayment.ui.main.fragment

import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.withContext
import unnamed.AppContext
import unnamed.AppDispatchers
import unnamed.AppState
import unnamed.CacheStore
import unnamed.CalendarBackground
import unnamed.NetworkBoundResource
import unnamed.NetworkUtils

internal class BackgroundLoader(
    private val loadLocal: (CacheStore) -> CalendarBackground?,
    context: CoroutineContext, private val key: String
) :
    NetworkBoundResource<CalendarBackground>(context) {
    /**
     * The cached value passed in is ignored, so a fetch is attempted even when a cache entry
     * exists.
     */
    override fun shouldFetch(data: CalendarBackground?): Boolean {
        val context = AppContext.context
        return NetworkUtils.isNetworkAvailable(context)
    }

    override fun shouldLoadCache(): Boolean {
        return true
    }

    override fun createDefault(): CalendarBackground {
        return CalendarBackground()
    }

    //本地历史缓存数据
    override suspend fun loadFromCache(): CalendarBackground? {
        return loadLocal(CacheStore)
    }

    /**
     * A response whose data is null becomes a default CalendarBackground, so this never returns
     * null.
     */
    override suspend fun fetchFromNetwork(): CalendarBackground {
        return withContext(AppDispatchers.ioContext) {
            LoadBackgroundResponseFetcher().invoke()
        }.data ?: CalendarBackground()

    }

    override suspend fun saveResult(data: CalendarBackground?) {
        // A null result is saved only when AppState.isDebug() is true; otherwise nulls leave the
        // existing cache entry alone.
        if (data != null || AppState.isDebug()) {
            CacheStore.save(key, data)
        }
    }

}
