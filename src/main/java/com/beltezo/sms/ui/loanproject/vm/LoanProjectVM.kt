/*
 * Loads a loan summary and a list of cards for a loan project screen. Results are merged into one
 * StateFlow of UiState, and one-off signals go out through LiveData events. loadData checks the
 * network first. It then starts the summary load through its own launch and fetches cards on the
 * IO dispatcher.
 */
package com.beltezo.sms.ui.loanproject.vm

import androidx.lifecycle.MutableLiveData
import com.fenritra.base.model.api.BaseViewModel
import com.beltezo.core.web.api.model.response.NewCardVo
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.withContext
import unnamed.AnalyticsTracker
import unnamed.ApiParams
import unnamed.ApiRequest
import unnamed.AppLog
import unnamed.CardQuery
import unnamed.CardRepository
import unnamed.DeviceInfoProvider
import unnamed.UiState

class LoanProjectVM : BaseViewModel() {

    private val mutableState = MutableStateFlow(UiState())
    val uiState: StateFlow<UiState> = mutableState

    sealed class Event {
        object Idle : Event()
        object LoadFinished : Event()
        object Refresh : Event()
        data class NavCardDetail(val cardVo: NewCardVo) : Event()
    }

    /**
     * LiveData keeps only the latest value, so a newly attached observer receives the last event
     * again.
     */
    val events = MutableLiveData<Event>()

    fun dispatchEvent(event: Event) {
        launch({
            events.value = event
        })
    }

    fun loadData() {
        launch({
            // Without this check passing, show an empty state instead of requesting data
            if (!DeviceInfoProvider.isNetworkAvailable()) {
                // Replaces the whole state rather than copying it, so any cards or summary shown
                // earlier are cleared.
                mutableState.update { UiState(isLoading = false) }
                dispatchEvent(Event.LoadFinished)
                return@launch
            }
            // The summary request runs in a separate launch and is not awaited, so isLoading is
            // cleared only by a successful summary or the offline branch, never by the card
            // result.
            loadLoanSummary()
            val response = withContext(Dispatchers.IO) {
                CardRepository.getInstance().getCards(
                    ApiRequest(ApiParams.create(), CardQuery(type = 1))
                )
            }
            // On failure the cards are left unchanged, but LoadFinished is still sent below.
            if (response.isSuccess) {
                mutableState.update {
                    it.copy(cards = response.data ?: emptyList())
                }
            }
            dispatchEvent(Event.LoadFinished)
        }, onError = {
            dispatchEvent(Event.LoadFinished)
            showToast("数据加载失败，请稍后再试", true)
            AppLog.error("CardDetail", "MyMoneySms", "LoanProjectVM", it)
        })
    }

    fun loadLoanSummary() {
        launch({
            val response = withContext(Dispatchers.IO) {
                CardRepository.getInstance().getLoanSummary(
                    ApiRequest(ApiParams.create(), Unit)
                )
            }
            if (response.isSuccess) {
                mutableState.update {
                    it.copy(isLoading = false, loanSummary = response.data)
                }
            } else {
                showToast("数据加载失败，请稍后再试", true)
            }
        }, onError = {
            AppLog.error("CardDetail", "MyMoneySms", "LoanProjectVM", it)
        })
    }

    fun toggleCardVisibility() {
        // The label is chosen from isCardVisible before the flip on the last line. A visible card
        // logs the first label and then becomes hidden.
        AnalyticsTracker.trackEvent(
            String.format(
                "贷款项目页_头图卡片_%s",
                if (mutableState.value.isCardVisible) "展示" else "隐藏"
            )
        )
        mutableState.update { it.copy(isCardVisible = !it.isCardVisible) }
    }

    fun refresh() {
        loadData()
    }

    companion object
}
