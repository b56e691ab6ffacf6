/*
 * Drives the deleted-credit-card screen: loadData fetches cards from CardRepository on the IO
 * dispatcher into a DeletedCreditCardUiState StateFlow, and one-off navigation goes out through
 * the events LiveData. confirmRestoreCard requests a restore, and on success dismisses the dialog,
 * posts an EventBus notice, shows a toast and reloads. Each request runs in launch, whose
 * throwable handler shows a failure toast and logs the error.
 */
package com.cymevik.aRepayment.ui.cardmanagement.vm

import androidx.lifecycle.MutableLiveData
import com.cymevik.repayment.base.model.adv.AdOperationInfo
import com.cymevik.repayment.base.model.api.BaseViewModel
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.withContext
import unnamed.ApiRequest
import unnamed.AppDispatchers
import unnamed.CardIdRequestBody
import unnamed.CardRepository
import unnamed.CreditCardVo
import unnamed.EventBus
import unnamed.RequestCommonHeader
import unnamed.TLogger

class DeletedCreditCardVM : BaseViewModel() {
    /**
     * Only this class changes the state; uiState exposes the same flow read-only, and updates use
     * copy so the other fields are kept.
     */
    private val mutableUiState = MutableStateFlow(DeletedCreditCardUiState())
    val uiState: StateFlow<DeletedCreditCardUiState> = mutableUiState

    val events = MutableLiveData<Event>()


    fun onBackClick() {
        dispatchEvent(Event.NavBack)
    }

    fun confirmRestoreCard(cardVo:CreditCardVo){
        launch({
            // A missing id stops here with a toast, before any request is built.
            if (cardVo.cardId == null){
                showCenterToast("参数错误，请稍后再试")
                return@launch
            }
            val result = withContext(AppDispatchers.ioContext) {
                CardRepository.getInstance().restoreCard(ApiRequest(RequestCommonHeader.create(), CardIdRequestBody(cardVo.cardId)))
            }
            if (result.isSuccess) {
                showDialog(DeletedCreditCardVM.DialogType.DismissDialog)
                EventBus.sendEvent("com.cymevik.aRepayment.cardRestoreSuccess")
                showCenterToast("恢复成功")
                reload()
            }else{
                // A null or empty server message falls back to the generic failure text.
                showCenterToast(result.message.orEmpty().ifEmpty { "恢复失败，请稍后再试" })
            }
        }) { throwable ->
            showCenterToast("恢复失败，请稍后再试", true)
            TLogger.error("首页", "MyMoneySms", "DeletedCreditCardVM", throwable)
        }
    }

    fun dispatchEvent(event: Event) {
        launch({
            events.value = event
        })
    }

    fun loadData() {
        launch({
            val result = withContext(AppDispatchers.ioContext) {
                CardRepository.getInstance().getCards(ApiRequest(RequestCommonHeader.create(), Unit))
            }
            if (result.isSuccess) {
                // Null data is stored as an empty list, which replaces any earlier cards.
                val list = result.data ?: emptyList()
                mutableUiState.update { it.copy(loading = false, deletedCardList = list) }
            } else {
                showCenterToast(result.message.orEmpty().ifEmpty { "数据加载失败，请稍后再试" })
            }
        }) { throwable ->
            showCenterToast("数据加载失败，请稍后再试", true)
            TLogger.error("首页", "MyMoneySms", "DeletedCreditCardVM", throwable)
        }
    }

    /**
     * Does the same as loadData; it runs after a successful restore.
     */
    fun reload() {
        loadData()
    }

    fun showDialog(dialogType: DialogType) {
        mutableUiState.update { it.copy(dialogType = dialogType) }
    }

    /**
     * Signals sent to observers through events by dispatchEvent.
     */
    sealed class Event {
        // 返回上一页
        object NavBack : Event()

        data class NavOnlineService(val onlineServiceConfig: AdOperationInfo.Config) : Event()
    }


    /**
     * Stored in the UI state by showDialog; DismissDialog is set after a successful restore.
     */
    sealed class DialogType {
        object DismissDialog : DialogType()
        data class RestoreCardDialog(val creditVo: CreditCardVo) : DialogType()
    }

    companion object

}
