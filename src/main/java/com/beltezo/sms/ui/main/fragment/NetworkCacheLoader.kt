package com.beltezo.sms.ui.main.fragment

import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import unnamed.AppContext
import unnamed.BackgroundResult
import unnamed.CacheStore
import unnamed.NetworkBoundResource
import unnamed.NetworkChecker
import unnamed.NetworkUtil

internal class NetworkCacheLoader(
    private val reader: (CacheStore) -> Any?,
    context: CoroutineContext,
    private val key: String
) : NetworkBoundResource<BackgroundResult>(context) {
    override val shouldUseCache: Boolean
        get() = true

    override fun createEmptyResult(): BackgroundResult {
        return BackgroundResult()
    }

    override suspend fun loadFromCache(): Any? {
        return reader(CacheStore)
    }

    override fun shouldFetch(data: BackgroundResult): Boolean {
        // The fetch decision ignores the cached data and depends only on network availability.
        return NetworkChecker.hasNetwork(AppContext.context)
    }

    override suspend fun fetchFromNetwork(): BackgroundResult {
        val response = withContext(Dispatchers.IO) {
            BackgroundFetch.fetch()
        }
        // A missing response body becomes an empty result, so this never returns null.
        return response.data ?: BackgroundResult()
    }

    override suspend fun saveCallResult(data: BackgroundResult?) {
        // Writes when data exists; null data is written only while the network is available.
        if (data != null || NetworkUtil.isNetworkAvailable()) {
            CacheStore.put(key, data)
        }
    }
}
