/*
 * Supplies bill groups through NetworkBoundResource. loadFromDb reads the cache with CacheReader,
 * shouldFetch asks RefreshLimiter, fetchFromNetwork calls ApiService, and saveCallResult writes to
 * CacheStore under the key. needCheckData becomes true once a fetch returns or fails.
 */
package com.beltezo.sms.ui.addbill.vm

import kotlinx.coroutines.CoroutineDispatcher
import unnamed.ApiRequest
import unnamed.ApiService
import unnamed.BillGroup
import unnamed.CacheStore
import unnamed.CollectionUtils
import unnamed.NetworkBoundResource
import unnamed.NetworkUtils
import unnamed.RefreshKeys
import unnamed.RefreshLimiter
import unnamed.RequestParams

class NetworkBoundLoader(
    private val cacheReader: CacheReader,
    dispatcher: CoroutineDispatcher,
    private val key: String
) : NetworkBoundResource<List<BillGroup>>(dispatcher) {

    /**
     * Nothing in this class resets it to false; loadData creates a new loader on each call.
     */
    var needCheckData = false

    /**
     * A failed fetch yields an empty list rather than an error.
     */
    override fun onFetchFailed(): List<BillGroup> {
        needCheckData = true
        return emptyList()
    }

    override suspend fun fetchFromNetwork() : List<BillGroup>{
        val response = ApiService.get().fetch(ApiRequest(RequestParams.create(), Unit))
        needCheckData = true
        // A reply whose data is null is treated as an empty list.
        return response.data ?: emptyList()
    }

    override suspend fun loadFromDb(): List<BillGroup>? {
        return CacheStore.let {
            cacheReader(it)
        }
    }

    override suspend fun saveCallResult(item: List<BillGroup>) {
        // Example: an empty list received while the network is unavailable is not saved, so the
        // cached list is kept.
        if (CollectionUtils.isNotEmpty(item) || NetworkUtils.isNetworkAvailable()) {
            CacheStore.put(key, item)
        }
    }

    /**
     * Ignores the cached data and decides only through RefreshLimiter with the ADD_BILL_HOME key.
     */
    override fun shouldFetch(data: List<BillGroup>?): Boolean {
        return RefreshLimiter.shouldRefresh(RefreshKeys.ADD_BILL_HOME)
    }

    override fun allowEmptyResult(): Boolean {
        return true
    }
}
