/*
 * Loads bill groups from the cache and the network through NetworkBoundLoader, sorts groups, items
 * and configs by sortKey, drops two import item types, and publishes the result into uiState. User
 * actions become UiEvent values posted on a LiveData that the screen reads through getEvents.
 * LoadDataCollector clears loading only for a non-empty list. Errors thrown by the flow are logged
 * and shown as a toast only while loading is still true.
 */
package com.beltezo.sms.ui.addbill.vm

import androidx.lifecycle.MutableLiveData
import com.fenritra.base.model.adv.AdOperationInfo
import com.fenritra.base.model.api.BaseViewModel
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.update
import unnamed.AddBillHomeUiState
import unnamed.AppLog
import unnamed.BillGroup
import unnamed.BillItemConfig
import unnamed.CacheStore
import unnamed.NetworkUtils
import unnamed.TodoUtil

class AddBillHomeVM : BaseViewModel() {
    companion object

    /**
     * Navigation requests for the screen; NavAddBill is only sent after onBillItemClick has
     * checked that sortType is not null.
     */
    sealed class UiEvent {
        object NavBack : UiEvent()
        data class NavAddBill(val sortType: Int, val billItemConfig: BillItemConfig) : UiEvent()
        data class NavOnlineService(val config: AdOperationInfo.Config) : UiEvent()

    }


    /**
     * Starts from a default AddBillHomeUiState, and within this class only LoadDataCollector
     * updates it.
     */
    private val mutableUiState = MutableStateFlow(AddBillHomeUiState())
    val uiState: StateFlow<AddBillHomeUiState> = mutableUiState

    /**
     * LiveData replays its latest value to a new observer, so the last event can be delivered
     * again after the screen resubscribes.
     */
    private val events = MutableLiveData<UiEvent>()

    fun onBack() {
        dispatchEvent(UiEvent.NavBack)
        TodoUtil.logEvent("添加我的账单页_返回")
    }

    fun dispatchEvent(event: UiEvent) {
        // Assigning value calls LiveData.setValue, which must run on the main thread.
        launch({
            events.value = event
        })
    }

    fun getEvents(): MutableLiveData<UiEvent> = events

    fun loadData() {
        launch({
            // The same key is used by CacheReader to read and by the loader to save, so both touch
            // one cache entry.
            val key = CacheStore.buildKey("AddBillHomeList")
            val cacheReader = CacheReader(key)
            val loader = NetworkBoundLoader(cacheReader, Dispatchers.IO, key)
            loader.asFlow()
                .map {
                    // 排序后去掉网银导入、邮箱导入两类账单项
                    sortBills(it).map {
                        // Items are never null here, because sortBills has already turned null
                        // items into an empty list.
                        it.copy(items = it.items?.filterNot {
                            it.type == "网银导入" || it.type == "邮箱导入"
                        })
                    }
                }
                .collect(LoadDataCollector(loader, this@AddBillHomeVM))
        }) { t ->
            handleError(t)
        }
    }

    /**
     * Once a non-empty list has cleared loading, later failures are only logged.
     */
    private fun handleError(t: Throwable) {
        AppLog.error("首页", "MyMoneySms", "AddBillHomeVM", t)

        if (uiState.value.loading) {
            showToast("数据加载出错，请稍后重试")
        }
    }

    fun onBillItemClick(billItemConfig: BillItemConfig, sortType: Int?) {
        // A null sort type shows a toast and sends no navigation event.
        if (sortType == null) {
            showToast("未知的类型，请稍后重试")
        } else {
            dispatchEvent(UiEvent.NavAddBill(sortType, billItemConfig))
        }
    }


    /**
     * Example: groups with sortKey 2 and 1 come out as 1, 2; items inside each group and configs
     * inside each item are ordered the same way. Null configs stay null.
     */
    private fun sortBills(bills: List<BillGroup>): List<BillGroup> {
        return bills.map {
            it.copy(items = (it.items?.map { billItem ->
                billItem.copy(configs = billItem.configs?.sortedWith(ConfigSortComparator()))
            } ?: emptyList()).sortedWith(ItemSortComparator()))
        }.sortedWith(GroupSortComparator())
    }

    /**
     * Turns each list emitted by the loader into UI state, or into an error toast.
     */
    private class LoadDataCollector(
        private val loader: NetworkBoundLoader,
        private val vm: AddBillHomeVM
    ) : FlowCollector<List<BillGroup>> {
        override suspend fun emit(value: List<BillGroup>) {
            AppLog.debug("AddBillHomeVM", "collect, needCheckData: ${loader.needCheckData}," +
                    "-> $value")
            // An empty list never clears loading and never replaces bills that are already shown.
            if (value.isNotEmpty()) {
                vm.mutableUiState.update { oldState ->
                    oldState.copy(loading = false, bills = value)
                }
            } else if (loader.needCheckData && vm.uiState.value.bills.isEmpty() && NetworkUtils.isNetworkConnected()) {
                // Shown only after a fetch has returned or failed, while no bills are displayed
                // and the network is connected.
                vm.showToast("数据加载出错，请稍后重试")
            }
        }
    }

}
