/*
 * Keeps the main screen's bill selection in a StateFlow of MainState and sends one-off events
 * through LiveData. Collapsing, expanding and resetting change the state in place with update and
 * copy, and a bill update from the base class clears it. A popup configuration is fetched on a
 * background thread and published through popConfigLiveData.
 */
package com.beltezo.sms.ui.main

import androidx.lifecycle.MutableLiveData
import com.beltezo.core.model.RequestConfigV2
import com.beltezo.core.model.VisDataConfig
import com.beltezo.core.web.api.model.response.NewCardVo
import com.beltezo.sms.ui.carddetail.vm.BaseBillUpdateVM
import com.beltezo.sms.ui.main.fragment.CalendarBillItem
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.withContext
import unnamed.ApiFactory
import unnamed.GsonUtil
import unnamed.H5BaseUrls
import unnamed.MainState
import unnamed.VisApi

class MainVM: BaseBillUpdateVM() {

    companion object

    sealed class MainVMEvent {
        object ResetEvent : MainVMEvent()

    }

    /**
     * Public and mutable. state exposes the same flow with a read-only type.
     */
    val mutableState = MutableStateFlow(MainState())
    val state: StateFlow<MainState> = mutableState

    val eventLiveData = MutableLiveData<MainVMEvent>()
    /**
     * Built on first use, so no client exists until loadPopWindowData runs.
     */
    private val service: VisApi by lazy {
        ApiFactory.getInstance()
            .forBaseUrl(H5BaseUrls.VIS_AD_V2)
            .create(VisApi::class.java);

    }
    val popConfigLiveData: MutableLiveData<VisDataConfig> = MutableLiveData<VisDataConfig>(null)

    /**
     * The bill argument is not used, so selecting any bill only emits ResetEvent.
     */
    fun onBillSelected(billItem: CalendarBillItem) {
        dispatchEvent(MainVMEvent.ResetEvent)
    }

    fun collapseBill(billItem: CalendarBillItem) {
        // The copy is positional: the bill goes into MainState's first parameter and false into
        // its second. expandBill passes true.
        mutableState.update { it.copy(billItem, false) }
    }

    fun expandBill(billItem: CalendarBillItem) {
        mutableState.update { state ->
            state.copy(billItem, true)
        }
    }

    override fun onCardDataReady(cardVo: NewCardVo) {
    }

    override fun onBillUpdated() {
        resetState()
    }

    fun resetState() {
        mutableState.update {
            // Only the first component becomes null, and the other fields keep their values.
            it.copy(null)
        }
    }


    fun dispatchEvent(event: MainVMEvent) {
        launchRequest {
            eventLiveData.value = event
        }
    }

    fun loadPopWindowData() {
        launchRequest {
            val response = withContext(Dispatchers.IO) {
                // The body is a default RequestConfigV2 serialized to JSON.
                service.fetchVisConfig("KNSYTC", body = GsonUtil.toJson(RequestConfigV2()))
            }
            
            // A null or empty config list posts null. postValue may be called from a thread other
            // than the main one.
            popConfigLiveData.postValue(response.config?.firstOrNull())
        }
    }
}
