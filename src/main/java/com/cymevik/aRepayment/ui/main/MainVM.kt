package com.cymevik.aRepayment.ui.main

import androidx.lifecycle.MutableLiveData
import com.cymevik.aRepayment.core.model.VisDataConfig
import com.cymevik.aRepayment.ui.carddetail.vm.BaseBillUpdateVM
import com.cymevik.aRepayment.ui.main.fragment.CalendarBillItem
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import unnamed.BillMoneyStates

class MainVM : BaseBillUpdateVM() {
    companion object

    private val mutableState: MutableStateFlow<BillMoneyStates> = MutableStateFlow(BillMoneyStates())
    /**
     * Callers get a read-only view; only this class swaps the state.
     */
    val state: StateFlow<BillMoneyStates> = mutableState

    val eventLiveData = MutableLiveData<Event>()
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
            if (mutableState.compareAndSet(current, current.copy(billItem = null))) break
        }
    }

    fun dispatchEvent(event: Event) {
        launch({ eventLiveData.value = event })
    }

    fun resetGuide(billItem: CalendarBillItem) {
        dispatchEvent(Event.Reset)
    }

    /**
     * Each retry rebuilds from the newest state, so concurrent selections are not lost.
     */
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
}
