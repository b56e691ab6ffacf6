/*
 * A view model for a credit card form that can add or edit a card. It keeps the form in a private
 * MutableStateFlow and fills it from a NewCardVo or a card detail response. It validates the form,
 * then saves or deletes the card through RestApiService on the IO dispatcher. Save and delete
 * share one Mutex owned by uiState, so a repeated tap while a request runs is ignored. Results are
 * shown as toasts and broadcast through EventBus, and one-off page events go out through
 * eventLiveData.
 */
package com.cymevik.aRepayment.ui.addbill.vm

import androidx.lifecycle.MutableLiveData
import com.cymevik.aRepayment.core.web.api.model.response.CardDetailVo
import com.cymevik.aRepayment.core.web.api.model.response.NewCardVo
import com.cymevik.repayment.base.model.adv.AdOperationInfo
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.sync.Mutex
import kotlinx.coroutines.withContext
import unnamed.EventTracker
import unnamed.ApiRequest
import unnamed.AppDispatchers
import unnamed.CardBillSaveReqVo
import unnamed.CreditCardReqVo
import unnamed.DecimalUtils
import unnamed.EventBus
import unnamed.CardDetailRequest
import unnamed.TLogger
import unnamed.RequestCommonHeader
import unnamed.RestApiService

/**
 * @titel: 添加信用卡视图模型
 */
class AddCreditRemindVM : BaseAddBillVM() {

    /**
     * Only this class writes the state; screens read it through the read-only uiState below.
     */
    private val uiStateFlow = MutableStateFlow(AddCreditRemindUiState())
    val uiState: StateFlow<AddCreditRemindUiState> = uiStateFlow

    //事件
    val eventLiveData = MutableLiveData<Event>()

    /**
     * These events are posted to eventLiveData through dispatchEvent.
     */
    sealed class Event() {
        object CloseEvent : Event()     //关闭当前页面
        object RefreshEvent : Event()

        data class NavOnlineService(
            val config: AdOperationInfo.Config
        ) : Event()
    }

    /**
     * Shared by confirmDeleteCard and saveClick, so only one of the two requests runs at a time.
     */
    private val mutex = Mutex()

    val title = "信用卡"

    companion object

    /**
     * A null response or a null creditCardRespVo leaves the form untouched. Every copied field is
     * overwritten even when the response holds null, except color, which keeps its current value.
     */
    fun updateFromCardDetail(detailVo: CardDetailVo?) {
        val creditCardInfo =
            detailVo ?: return
        val creditCardRespVo =
            creditCardInfo.creditCardRespVo ?: return
        updateCardVo(true) {
            copy(
                houseHolder = creditCardRespVo.houseHolder,
                cardNo = creditCardRespVo.cardNo,
                bankCode = creditCardRespVo.bankCode,
                bankName = creditCardRespVo.bankName,
                bankLogo = creditCardRespVo.bankLogo,
                color = creditCardRespVo.color ?: this.color,
                billDay = creditCardRespVo.billDay,
                paymentDueDay = creditCardRespVo.paymentDueDay,
                paymentType = creditCardRespVo.paymentType,
                newCharges = creditCardRespVo.newCharges,
                creditLimit = creditCardRespVo.creditLimit,
                remark = creditCardRespVo.remark
            )
        }
    }

    /**
     * The bank fields come from code, name and logo. newCharges, creditLimit, remark and
     * paymentType keep their current values.
     */
    fun updateFromNewCard(newCardVo: NewCardVo?) {
        val newCard = newCardVo ?: return
        updateCardVo(true) {
            copy(
                houseHolder = newCard.houseHolder,
                cardNo = newCard.cardNo,
                bankCode = newCard.code,
                bankName = newCard.name,
                bankLogo = newCard.logo,
                color = newCard.color,
                billDay = newCard.billDay,
                paymentDueDay = newCard.paymentDueDay
            )
        }
    }

    /**
     * The new card comes from running action on the card in uiState.value. With update true,
     * updateDataFlag goes up by one, for example from 3 to 4. The default false leaves the counter
     * as it is, so it changes only on fills that ask for it.
     */
    fun updateCardVo(
        update: Boolean = false,
        action: CreditCardReqVo.() -> CreditCardReqVo
    ) {
        uiStateFlow.update { currentState ->
            val updateData = action(uiState.value.creditCardReqVo)
            currentState.copy(
                updateDataFlag = if (update) currentState.updateDataFlag + 1 else currentState.updateDataFlag,
                creditCardReqVo = updateData
            )
        }
    }

    override fun setDialogType(dialogType: BaseAddBillVM.InputState) {
        uiStateFlow.update {
            it.copy(
                dialogType = dialogType
            )
        }
    }

    fun sendCloseEvent() {
        dispatchEvent(Event.CloseEvent)
    }

    /**
     * The checks run in a fixed order and stop at the first failure, which shows only that toast.
     */
    fun validateForm(): Boolean {
        val currentState = uiState.value
        val creditCard = currentState.creditCardReqVo

        // 校验持卡人姓名
        if (creditCard.houseHolder.isNullOrEmpty()) {
            showCenterToast("户主姓名不能为空")
            return false
        }

        // 校验卡号
        if (creditCard.cardNo.isNullOrEmpty()) {
            showCenterToast("卡号后四位不能为空")
            return false
        } else {
            // This checks length only: "1234" passes, "123" fails, and "abcd" also passes.
            if (creditCard.cardNo!!.length != 4) {
                showCenterToast("请输入正确的卡号后四位数")
                return false
            }
        }

        // 校验银行
        if (creditCard.bankName.isNullOrEmpty()) {
            showCenterToast("请选择发卡银行")
            return false
        }

        // 校验账单日
        if (creditCard.billDay == null) {
            showCenterToast("请选择账单日")
            return false
        }

        // 校验还款日
        if (creditCard.paymentDueDay == null) {
            showCenterToast("请选择还款日")
            return false
        }

        // 校验信用额度
        if (creditCard.creditLimit == null || creditCard.creditLimit!!.compareTo(DecimalUtils.invalidAmount) == 0) {
            showCenterToast("信用额度不能为空")
            return false
        }

        return true
    }

    /**
     * Deletion needs a stored cardId; cardType 1 is the value every request in this class sends.
     */
    fun confirmDeleteCard() {
        launch({
            val state = uiState.value
            // A tap while save or delete still holds the lock, or one made with no card id,
            // returns without a request.
            if (mutex.holdsLock(uiState) || state.cardId == null) {
                return@launch
            }
            mutex.lock(uiState)
            val apiResp = withContext(AppDispatchers.ioContext) {
                RestApiService.instance.deleteCard(
                    ApiRequest(
                        header = RequestCommonHeader.create(),
                        body = CardBillSaveReqVo(
                            cardId = state.cardId.toString(),
                            cardType = 1
                        )
                    )
                )
            }
            // On failure the server message is shown, or a fixed fallback when that message is
            // null or empty.
            if (apiResp.isSuccess()) {
                showCenterToast("删除成功！")
                EventBus.sendEvent("com.cymevik.aRepayment.newCardDeleteSuccess")
            } else {
                val message = apiResp.message ?: ""
                val toastMessage = if (message.isNotEmpty()) message else "删除失败，请稍后重试"
                showCenterToast(toastMessage)
            }
            // The unlock here and the one in onError release the lock on both paths, so later taps
            // are not blocked.
            mutex.unlock(uiState)
        }, onError = {
            mutex.unlock(uiState)
            showCenterToast("删除失败，请稍后重试", true)
            TLogger.logErrorThrowable("AddBill", "MyMoneySms", "AddCreditRemindVM", it)
        })
    }

    /**
     * The value is set inside launch rather than directly.
     */
    fun dispatchEvent(event: Event) {
        launch({
            eventLiveData.value = event
        })
    }

    /**
     * The page counts as edit mode when the state has a card id. For example, itemTitle "账单日"
     * gives "卡片信息修改页_信用卡_账单日_点击" when editing and "添加信用卡页_账单日_点击" when adding.
     */
    fun trackClick(itemTitle: String) {
        val uiState = uiState.value
        val isEdit = uiState.hasCardId
        val eventName: String
        if (isEdit) {
            eventName =
                String.format(
                    "卡片信息修改页_%s_%s_点击",
                    title,
                    itemTitle
                )
        } else {
            eventName = String.format(
                "添加信用卡页_%s_点击",
                itemTitle
            )
        }
        EventTracker.track(eventName).send()
    }

    fun loadCardDetail(
        cardId: Long,
        newCardVo: NewCardVo?
    ) {
        // The id is stored before the request starts, so later saves and deletes use it even if
        // the fetch fails.
        uiStateFlow.update {
            it.copy(
                cardId = cardId
            )
        }
        launch({
            // The passed card fills the form first, and the fetched detail then overwrites the
            // fields it carries.
            updateFromNewCard(newCardVo)
            val apiResp =
                withContext(AppDispatchers.ioContext) {
                    RestApiService.instance.cardDetail(
                        ApiRequest(
                            header = RequestCommonHeader.create(),
                            body = CardDetailRequest(
                                cardId = cardId,
                                cardType = 1,
                                billId = newCardVo?.myCardBillRespVo?.billId
                            )
                        )
                    )
                }
            // loading is cleared only on success; on a failed response or an exception it keeps
            // its value.
            if (apiResp.isSuccess()) {
                uiStateFlow.update {
                    it.copy(
                        loading = false
                    )
                }
                updateFromCardDetail(apiResp.data)
            }
        }, onError = {
            TLogger.logErrorThrowable("AddBill", "MyMoneySms", "AddCreditRemindVM", it)
        })
    }

    /**
     * Validation runs after the lock is taken, so an invalid form must unlock before returning.
     */
    fun saveClick() {
        launch({
            if (mutex.holdsLock(uiState)) {
                return@launch
            }
            mutex.lock(uiState)
            if (!validateForm()) {
                mutex.unlock(uiState)
                return@launch
            }
            val apiResp =
                withContext(AppDispatchers.ioContext) {
                    RestApiService.instance.saveAddBill(
                        ApiRequest(
                            header = RequestCommonHeader.create(),
                            body = CardBillSaveReqVo(
                                cardId = uiState.value.cardId?.toString(),
                                cardType = 1,
                                creditCardReqVo = uiState.value.creditCardReqVo
                            )
                        )
                    )
                }
            if (apiResp.isSuccess()) {
                showCenterToast("保存成功！")
                // Edit mode broadcasts a bill update event, and add mode broadcasts a new bill
                // event.
                if (uiState.value.hasCardId) {
                    EventBus.sendEvent("com.cymevik.aRepayment.billUpdateSuccess")
                } else {
                    EventBus.sendEvent("com.cymevik.aRepayment.newBillAddSuccess")
                }
            } else {
                val message = apiResp.message ?: ""
                val toastMessage = if (message.isNotEmpty()) message else "保存失败，请稍后重试"
                showCenterToast(toastMessage)
            }
            mutex.unlock(uiState)
        }, onError = {
            mutex.unlock(uiState)
            showCenterToast("保存失败，请稍后重试", true)
            TLogger.logErrorThrowable("AddBill", "MyMoneySms", "AddCreditRemindVM", it)
        })
    }

}
