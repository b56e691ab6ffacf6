/*
 * Holds the free-period screen's state and events. loadData fetches credits off the main thread,
 * sorts them by freeDays from largest to smallest, splits them into a top group and the rest, and
 * publishes both through uiState. User actions are sent to the screen as FreePeriodEvent values on
 * the events LiveData.
 */
package com.cymevik.aRepayment.ui.freeperiod

import androidx.lifecycle.MutableLiveData
import com.cymevik.repayment.base.model.adv.AdOperationInfo
import com.cymevik.repayment.base.model.api.BaseViewModel
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.update
import unnamed.CreditVo
import unnamed.FreePeriodUiState
import unnamed.TLogger
import unnamed.EventTracker
import kotlinx.coroutines.withContext

class FreePeriodVM : BaseViewModel() {


    private val mutableUiState = MutableStateFlow(FreePeriodUiState())
    /**
     * Read-only view of mutableUiState, so only this class changes the state.
     */
    val uiState: StateFlow<FreePeriodUiState> = mutableUiState

    val events = MutableLiveData<FreePeriodEvent>()

    sealed class FreePeriodEvent {
        object RefreshEvent : FreePeriodEvent()
        object CloseEvent : FreePeriodEvent()
        data class OnlineServiceEvent(val onlineServiceConfig: AdOperationInfo.Config) : FreePeriodEvent()
        data class CardDetailEvent(val creditVo: CreditVo) : FreePeriodEvent()
    }

    fun onRefresh() {
        dispatchEvent(FreePeriodEvent.RefreshEvent)
    }

    /**
     * LiveData keeps only the latest value, so a second event set quickly can replace a first one
     * that has not been delivered yet.
     */
    fun dispatchEvent(event: FreePeriodEvent) {
        launch({
            events.value = event
        })
    }


    fun loadData() {
        launch({
            // Only fetchCredits runs on the IO dispatcher; the code after it runs in launch's own
            // context.
            val dataResp = withContext(Dispatchers.IO) {
                fetchCredits()
            }
            if (dataResp.isSuccess()) {
                // A success with null data is treated as an empty list, which leaves both groups
                // empty.
                val data = dataResp.data ?: emptyList()
                val sortedData = data.sortedWith(CreditDescComparator())
                var topGroupData = sortedData
                var otherGroupData = sortedData
                if (sortedData.isNotEmpty()) {
                    // Cards sharing the first card's value form the top group
                    val topGroupCategory = sortedData.first().freeDays
                    // Example: freeDays 50, 50, 30, 20 gives a top group of the two 50s and other
                    // cards 30 and 20; if every card has the same value, the other group is empty.
                    topGroupData = sortedData.filter { it.freeDays == topGroupCategory }
                    otherGroupData = sortedData.filter { it.freeDays != topGroupCategory }
                }
                // isRefreshing is cleared on success and on both failure paths.
                mutableUiState.update {
                    it.copy(
                        isRefreshing = false,
                        creditList = otherGroupData,
                        topCreditList = topGroupData
                    )
                }
            } else {
                mutableUiState.update { it.copy(isRefreshing = false) }
                // Shows the server message if it is present and not empty, otherwise the fixed
                // fallback text.
                showCenterToast(dataResp.message.orEmpty().ifEmpty { "数据加载失败，请稍后再试" })
            }
        }) {
            // This second lambda receives the thrown error as it, which is logged with TAG.
            mutableUiState.update { it.copy(isRefreshing = false) }
            showCenterToast("数据加载失败，请稍后再试", true)
            TLogger.logErrorThrowable("AddBill", "MyMoneySms", TAG, it)
        }
    }

    /**
     * Sends the tapped card as a CardDetailEvent and records a tracking event.
     */
    fun onCardClick(creditVo: CreditVo) {
        dispatchEvent(FreePeriodEvent.CardDetailEvent(creditVo))
        EventTracker.trackEvent("免息期页_点击卡片")
    }

    fun dismissDialog() {
        mutableUiState.update {
            it.copy(
                showCreditDialog = true
            )
        }
    }

    companion object {
        private const val TAG = "FreePeriodVM"
    }
}
