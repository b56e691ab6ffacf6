/*
 * Keeps the home screen's bill money state in a StateFlow, exposes UI events through
 * eventLiveData, and loads the home pop-up ad config into configLiveData. Every state change reads
 * the current value and writes a modified copy with compareAndSet, retrying until no other writer
 * changed it in between. Bill updates reported by the base view model clear the selected bill the
 * same way.
 */
package com.cymevik.aRepayment.ui.main

import androidx.lifecycle.MutableLiveData
import com.cymevik.aRepayment.core.model.RequestConfigV2
import com.cymevik.aRepayment.core.model.VisDataConfig
import com.cymevik.aRepayment.ui.carddetail.vm.BaseBillUpdateVM
import com.cymevik.aRepayment.ui.main.fragment.CalendarBillItem
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.withContext
import unnamed.ApiClient
import unnamed.AppDispatchers
import unnamed.BillMoneyStates
import unnamed.GsonUtils
import unnamed.UrlConfig
import unnamed.VisAdApi

class MainVM : BaseBillUpdateVM() {
    companion object

    private val mutableState: MutableStateFlow<BillMoneyStates> = MutableStateFlow(BillMoneyStates())
    val state: StateFlow<BillMoneyStates> = mutableState

    val eventLiveData = MutableLiveData<Event>()
    private val service: VisAdApi by lazy {
        ApiClient.getInstance()
            .withBaseUrl(UrlConfig.adUrl)
            .create(VisAdApi::class.java)
    }
    val configLiveData: MutableLiveData<VisDataConfig> = MutableLiveData(null)

    sealed class Event {
        object Reset : Event()

    }

    /**
     * Any bill update drops the selected bill.
     */
    override fun onBillUpdated() {
        clearState()
    }

    /**
     * Only billItem is cleared; other fields are kept from the latest snapshot.
     */
    fun clearState() {
        // retry until the state is swapped without a concurrent change
        while (true) {
            val current = mutableState.value
            // compareAndSet compares with equals, so it fails only if the state changed since it
            // was read; the loop then reads the new value and copies again.
            if (mutableState.compareAndSet(current, current.copy(billItem = null))) break
        }
    }

    fun dispatchEvent(event: Event) {
        launch({ eventLiveData.value = event })
    }

    fun resetGuide(billItem: CalendarBillItem) {
        dispatchEvent(Event.Reset)
    }

    fun deselectBill(billItem: CalendarBillItem) {
        while (true) {
            val current = mutableState.value
            if (mutableState.compareAndSet(current, current.withSelected(billItem, false))) break
        }
    }

    fun selectBill(billItem: CalendarBillItem) {
        while (true) {
            val current = mutableState.value
            if (mutableState.compareAndSet(current, current.withSelected(billItem, true))) break
        }
    }

    /**
     * The home pop-up ad of its own slot.
     */
    fun loadPopWindowData() {
        launch {
            val response = withContext(AppDispatchers.ioContext) {
                // Runs on the IO context; the request config is sent as a JSON string built from a
                // default RequestConfigV2.
                service.loadAdConfig("KNSYTC", config = GsonUtils.toJson(RequestConfigV2()))
            }
            // Posts the first config in the response, or null when the body or its config is
            // missing or the list is empty; postValue allows this from a background thread.
            configLiveData.postValue(response.body()?.config?.firstOrNull())
        }
    }
}
