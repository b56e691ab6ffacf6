/*
 * View model for the add-bill home screen. It loads bill groups from a cache and from the network,
 * sorts and filters them, and publishes the result as UI state, while back and navigation requests
 * go out through a LiveData. loadData builds a NetworkBoundResource and collects its flow. Each
 * emitted list is re-sorted and stripped of two import entries, then written to stateHolder when
 * it is non-empty. A needCheckData flag, set by the fetch callbacks, decides whether an empty
 * emission shows an error toast.
 */
package com.cymevik.aRepayment.ui.addbill.vm

import androidx.lifecycle.MutableLiveData
import com.cymevik.repayment.base.model.adv.AdOperationInfo
import com.cymevik.repayment.base.model.api.BaseViewModel
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.update
import unnamed.AddBillHomeUiState
import unnamed.EventTracker
import unnamed.ApiRequest
import unnamed.AppContext
import unnamed.BillHomeApi
import unnamed.BillHomeVo
import unnamed.BillRecord
import unnamed.CacheStore
import unnamed.CollectionUtils
import com.google.gson.reflect.TypeToken
import unnamed.NetworkBoundResource
import unnamed.NetworkUtils
import unnamed.RequestCommonHeader
import unnamed.TLogger

class AddBillHomeVM : BaseViewModel() {

    companion object

    private val stateHolder = MutableStateFlow(AddBillHomeUiState())

    val uiState: StateFlow<AddBillHomeUiState> = stateHolder

    val eventLiveData = MutableLiveData<Event>()

    fun onBackClick() {
        dispatchEvent(Event.Back)
        EventTracker.logEvent("添加我的账单页_返回")
    }

    fun dispatchEvent(event: Event) {
        launch {
            eventLiveData.value = event
        }
    }

    fun loadData() {
        launch({
            val cacheKey = CacheStore.buildKey("AddBillHomeList")
            // Stays false until a fetch returns or fails, so an empty list that comes only from
            // the cache never raises the error toast.
            var needCheckData = false
            val readCache: CacheStore.() -> List<BillHomeVo>? = {
                cache[cacheKey, object : TypeToken<List<BillHomeVo>>() {}.type]
            }
            // Emits the cached list and refreshes it from the network when possible
            val rowDataFlow = object : NetworkBoundResource<List<BillHomeVo>>(Dispatchers.IO) {
                // A failed fetch yields an empty list instead of throwing, and marks needCheckData
                // so collect can report the error if nothing is on screen yet.
                override fun onFetchFailed(): List<BillHomeVo> {
                    needCheckData = true
                    return emptyList()
                }

                override suspend fun fetchFromNetwork(): List<BillHomeVo> {
                    val response = BillHomeApi.instance.fetchBillHomeList(
                        ApiRequest(RequestCommonHeader.create(), Unit)
                    )
                    needCheckData = true
                    return response.data ?: emptyList()
                }

                override suspend fun loadFromCache(): List<BillHomeVo>? = readCache(CacheStore.instance)

                override suspend fun saveResult(data: List<BillHomeVo>?) {
                    // Writes only if the list is non-empty or the device is online, so an empty
                    // result while offline does not overwrite the cache, while an empty result
                    // while online does.
                    if (CollectionUtils.isNotEmpty(data) || NetworkUtils.isOnline()) {
                        CacheStore.save(cacheKey, data)
                    }
                }

                // Fetches whenever a network is available, whatever the cache held.
                override fun shouldFetch(data: List<BillHomeVo>?): Boolean =
                    NetworkUtils.isNetworkAvailable(AppContext.context)

                override fun shouldLoadCache(): Boolean = true
            }.asFlow()
            rowDataFlow
                .map { data ->
                    sortBillGroups(data).map { vo ->
                        // Hide the online-banking and e-mail import entries
                        vo.copy(groups = vo.groups?.filter { it.title != "网银导入" && it.title != "邮箱导入" })
                    }
                }
                .collect { data ->
                    TLogger.logDebug("AddBillHomeVM", "collect, needCheckData: $needCheckData,-> $data")
                    // An empty emission leaves the earlier list in state untouched. It shows a
                    // toast only when a fetch has finished, nothing has been shown yet and a
                    // network is present.
                    if (data.isNotEmpty()) {
                        stateHolder.update {
                            it.copy(loading = false, billHomeVoList = data)
                        }
                    } else if (needCheckData && uiState.value.billHomeVoList.isEmpty() && NetworkUtils.hasNetwork()) {
                        showCenterToast("数据加载出错，请稍后重试")
                    }
                }
        }, onError = {
            TLogger.logErrorThrowable(
                "首页", "MyMoneySms", "AddBillHomeVM", it
            )
            if (uiState.value.loading) {
                showCenterToast("数据加载出错，请稍后重试")
            }
        })
    }

    fun navigateToAddBill(billItemConfig: BillRecord, sortType: Int?) {
        // A null sortType ends with a toast and sends no navigation event.
        if (sortType == null) {
            showCenterToast("未知的类型，请稍后重试")
            return
        }
        dispatchEvent(Event.NavAddBill(sortType, billItemConfig))
    }

    /**
     * Sorts at three levels by sortOrder: records inside each group, groups inside each item, then
     * the items themselves. For example, sortOrder values 3, 1, 2 come out as 1, 2, 3. Null groups
     * become an empty list, while null records stay null.
     */
    private fun sortBillGroups(list: List<BillHomeVo>): List<BillHomeVo> {
        return list
            .map { vo ->
                vo.copy(
                    groups = vo.groups.orEmpty()
                        .map { group ->
                            group.copy(records = group.records?.sortedBy { it.sortOrder })
                        }
                        .sortedBy { it.sortOrder }
                )
            }
            .sortedBy { it.sortOrder }
    }

    sealed class Event {

        object Back : Event()

        data class NavAddBill(
            val sortType: Int,
            val billItemConfig: BillRecord,
        ) : Event()

        data class NavOnlineService(
            val config: AdOperationInfo.Config,
        ) : Event()
    }
}
