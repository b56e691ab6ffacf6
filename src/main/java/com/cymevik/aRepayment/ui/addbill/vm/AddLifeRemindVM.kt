/*
 * Holds the form state for adding or editing a life-bill reminder card, and loads, saves and
 * deletes that card through the REST service. AddLifeRemindUiState is the single immutable
 * snapshot published through uiState, and each change is made by copy inside
 * MutableStateFlow.update. In the edit flow, loadCardDetail runs first: it stores the card id,
 * prefills the form from the passed card and then overwrites it with the server detail. saveClick
 * and confirmDeleteCard then read that snapshot, share one Mutex, and report results through
 * toasts and EventBus broadcasts.
 */
package com.cymevik.aRepayment.ui.addbill.vm

import androidx.lifecycle.MutableLiveData
import com.cymevik.aRepayment.core.web.api.model.response.CardDetailVo
import com.cymevik.aRepayment.core.web.api.model.response.NewCardVo
import com.cymevik.repayment.base.model.adv.AdOperationInfo
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.sync.Mutex
import kotlinx.coroutines.withContext
import unnamed.EventTracker
import unnamed.CardBillSaveReqVo
import unnamed.CardDetailRequest
import unnamed.EventBus
import unnamed.CardNameFormatter
import unnamed.LifeCardReqVo
import unnamed.TLogger
import unnamed.ApiResponse
import unnamed.ApiRequest
import unnamed.RequestCommonHeader
import unnamed.RestApiService

/**
 *
 * @ClassName:     AddLifeRemindVM
 * @Description:    新增(编辑)生活代还
 */

data class AddLifeRemindUiState(
    val loading: Boolean = false,
    /**
     * 卡片id
     */
    val cardId: Long? = null,
    /**
     * 基础表单
     */
    val lifeCardReqVo: LifeCardReqVo = LifeCardReqVo.create(),
    /**
     * 弹窗
     */
    val dialogType: BaseAddBillVM.InputState? = null,

    /**
     * UI变化信号
     */
    val updateDataFlag: Int = 0
) {
    /**
     * True once loadCardDetail has stored an id; it switches saving, tracking and event names
     * between edit mode and add mode.
     */
    val hasCardId get() = cardId != null

    val showLoading get() = loading

    /** A dialog of the form shows: neither none (null, Success) nor Idle. */
    val isEditable get() = dialogType != null && dialogType !is BaseAddBillVM.InputState.Success &&
            dialogType !is BaseAddBillVM.InputState.Idle
}

class AddLifeRemindVM: BaseAddBillVM() {

    companion object

    /**
     * The only writable copy of the state; views only ever get the read-only uiState.
     */
    private val mutableUiState = MutableStateFlow(
        AddLifeRemindUiState()
    )
    val uiState: StateFlow<AddLifeRemindUiState> = mutableUiState

    /**
     * One-shot UI commands, delivered through eventLiveData rather than kept in the state flow.
     */
    sealed class Event {
        object CloseEvent: Event()
        data class NavOnlineService(val config : AdOperationInfo.Config) : Event()
    }
    val eventLiveData = MutableLiveData<Event>()

    /**
     * Shared by save and delete, with mutableUiState as the lock owner, so a tap that arrives
     * while either request is running is ignored.
     */
    private val mutex = Mutex()

    /**
     * Applies action to the current form and replaces it. When loading is true, the method also
     * bumps updateDataFlag so the UI can tell a bulk refill from single field edits; for example,
     * a flag of 2 becomes 3.
     */
    fun updateCardVo(
        loading: Boolean = false,
        action: LifeCardReqVo.() -> LifeCardReqVo
    ) {
        mutableUiState.update { currentState ->
            currentState.copy(
                lifeCardReqVo = uiState.value.lifeCardReqVo.action(),
                updateDataFlag = currentState.updateDataFlag + if (loading) 1 else 0
            )
        }
    }

    override fun setDialogType (
        dialogType: BaseAddBillVM.InputState
    ) {
        mutableUiState.update {
            it.copy(
                dialogType = dialogType
            )
        }
    }

    fun onBackClick () {
        dispatchEvent(Event.CloseEvent)
    }

    /**
     * Checks the required fields in a fixed order: bill type, repay date, then remind cycle. Only
     * the first missing field is toasted, and the method returns false on it.
     */
    private fun validateForm(): Boolean {
        val vo = uiState.value.lifeCardReqVo
        when {
            vo.loanType == null -> {
                showCenterToast("请选择账单类型")
                return false
            }

            vo.repayDate == null -> {
                showCenterToast("请选择还款日")
                return false
            }

            vo.remindType == null -> {
                showCenterToast("请选择提醒周期")
                return false
            }

            else -> return true
        }
    }

    /**
     * Does nothing when no card id is loaded or when a save or delete already holds the mutex. On
     * success it broadcasts the deletion so other screens can refresh. On failure it shows the
     * server message, or a default text if that message is empty.
     */
    fun confirmDeleteCard () {
        launch(
            {
                val id = uiState.value.cardId
                // This check and the lock that follows run one after the other on the calling
                // coroutine, so a repeated tap sees the held lock and skips.
                if (!mutex.holdsLock(mutableUiState) && id != null){
                    mutex.lock(mutableUiState)
                    val respVo: ApiResponse<Boolean> = withContext(Dispatchers.IO){
                        // The delete request takes the id as a string together with the same type
                        // code 3 that save and detail use.
                        val cardId = id.toString()
                        RestApiService.instance.deleteCard(
                            ApiRequest(RequestCommonHeader.create(), CardBillSaveReqVo(cardId, 3))
                        )
                    }
                    if (respVo.isSuccess()) {
                        showCenterToast("删除成功！")
                        EventBus.sendEvent("com.cymevik.aRepayment.newCardDeleteSuccess")
                    } else {
                        showCenterToast(
                            respVo.message.orEmpty().ifEmpty { "删除失败，请稍后重试" }
                        )
                    }
                    mutex.unlock(mutableUiState)
                }
            },
            onError = { e ->
                mutex.unlock(mutableUiState)
                showCenterToast("删除失败，请稍后重试", true)
                TLogger.logErrorThrowable("AddBill", "MyMoneySms", "AddLifeRemindVM", e)
            },
        )
    }

    /**
     * Routes the event through launch so that eventLiveData is assigned from the scope that launch
     * provides.
     */
    fun dispatchEvent (event: Event) {
        launch(
            {
                eventLiveData.value = event
            }
        )
    }

    fun getCardTitle () : String {
        return CardNameFormatter.format(3, uiState.value.lifeCardReqVo.loanType, null)
    }

    /**
     * Prefills the form from a card passed in by the caller. The repay date comes from that card's
     * bill due date, and nothing is changed when the card is null.
     */
    private fun updateFromNewCard (newCardVo : NewCardVo?) {
        if (newCardVo != null) {
            updateCardVo(true) {
                copy(
                    loanType = newCardVo.loanType,
                    cardName = newCardVo.name,
                    loanAmount = newCardVo.loanAmount,
                    repayDate = newCardVo.myCardBillRespVo?.paymentDueDate,
                    remindType = newCardVo.remindType,
                )
            }
        }
    }

    /**
     * Applies the server detail, including the remark that the passed card lacks. Nothing happens
     * if either the detail or its lifeCardRespVo is null.
     */
    private fun updateFromCardDetail(cardDetailVo: CardDetailVo?) {
        if (cardDetailVo !=null) {
            cardDetailVo.lifeCardRespVo?.let {
                updateCardVo(true) {
                    copy(
                        loanType = it.loanType,
                        cardName = it.cardName,
                        loanAmount = it.loanAmount,
                        repayDate = it.repayDate,
                        remindType = it.remindType,
                        remark = it.remark,
                    )
                }
            }
        }
    }

    /**
     * Builds the click event name. In edit mode it includes the card title, for example
     * "卡片信息修改页_<title>_<item>_点击"; in add mode it is just "添加生活账单页_<item>_点击".
     */
    fun trackItemClick(itemTitle : String) {
        val eventName = if (uiState.value.hasCardId) {
            "卡片信息修改页_${getCardTitle()}_${itemTitle}_点击"
        } else {
            "添加生活账单页_${itemTitle}_点击"
        }
        EventTracker.trackClick(eventName)
    }

    /**
     * The id is stored before the coroutine starts, so hasCardId is already true for saves or
     * tracking that happen while the detail is loading.
     */
    fun loadCardDetail (cardId : Long, newCardVo: NewCardVo?) {
        mutableUiState.update {
            it.copy(
                cardId = cardId
            )
        }
        launch(
            {
                // The passed card fills the form at once, and the detail response then overwrites
                // the same fields when it arrives.
                updateFromNewCard(newCardVo)
                val respVo : ApiResponse<CardDetailVo> = withContext(Dispatchers.IO) {
                    // A bill id is sent only when a card was passed in and that card has a bill;
                    // otherwise it is null.
                    val billId = if (newCardVo!=null) {
                        newCardVo.myCardBillRespVo?.billId
                    } else null
                    RestApiService.instance.cardDetail(
                        ApiRequest(RequestCommonHeader.create(), CardDetailRequest(cardId, 3, billId))
                    )
                }
                // A response that is not successful leaves the prefilled values in place and shows
                // nothing. Thrown errors are only logged.
                if (respVo.isSuccess()) {
                    mutableUiState.update {
                        it.copy(
                            loading = false
                        )
                    }
                    updateFromCardDetail(respVo.data)
                }
            },
            onError = { e ->
                TLogger.logErrorThrowable("AddBill", "MyMoneySms", "AddLifeRemindVM", e)
            }
        )
    }

    fun saveClick () {
        launch (
            {
                // Validation runs only after the lock is taken, so an invalid form has to release
                // the lock itself before returning.
                if (!mutex.holdsLock(mutableUiState)) {
                    mutex.lock(mutableUiState)
                    if (!validateForm()) {
                        mutex.unlock(mutableUiState)
                        return@launch
                    }

                    val respVo = withContext(Dispatchers.IO) {
                        RestApiService.instance.saveAddBill(
                            ApiRequest(
                                RequestCommonHeader.create(),
                                CardBillSaveReqVo(
                                    uiState.value.cardId?.toString(),
                                    3,
                                    lifeCardReqVo = uiState.value.lifeCardReqVo
                                )
                            )
                        )
                    }
                    if (respVo.isSuccess()) {
                        showCenterToast("保存成功！")
                        if (uiState.value.hasCardId) {
                            EventBus.sendEvent("com.cymevik.aRepayment.billUpdateSuccess")
                        } else {
                            EventBus.sendEvent("com.cymevik.aRepayment.newBillAddSuccess")
                        }
                    } else {
                        showCenterToast(
                            respVo.message.orEmpty().ifEmpty { "保存失败，请稍后重试" }
                        )
                    }
                    mutex.unlock(mutableUiState)
                }
            },
            onError = { e ->
                mutex.unlock(mutableUiState)
                showCenterToast("保存失败，请稍后重试", true)
                TLogger.logErrorThrowable("AddBill", "MyMoneySms", "AddLifeRemindVM", e)
            }
        )
    }
}
