/*
 * Holds the form state and one-shot events for a page that adds or edits a loan repayment reminder
 * of one of three kinds: consumer, house or car loan. All field edits go through updateState,
 * which writes the new values into the card for the current bill type inside one StateFlow.
 * loadCardDetail first fills the form from a passed card and then overlays the server's card
 * detail. saveClick and confirmDeleteCard share one Mutex so that only one save or delete request
 * is in flight at a time. Their results reach the page as toasts and EventBus broadcasts, and
 * other signals go out through a LiveData of UiEvent.
 */
package com.cymevik.aRepayment.ui.addbill.vm

import android.os.Bundle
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
import unnamed.RestApiService
import unnamed.ApiRequest
import unnamed.CardBillSaveReqVo
import unnamed.CardDetailRequest
import unnamed.EventBus
import unnamed.LoanCardReqVo
import unnamed.TLogger
import unnamed.RequestCommonHeader

class AddLoanRemindVM : BaseAddBillVM() {

    companion object

    /**
     * Only this class writes the state; the page reads the read-only uiState view of the same
     * flow.
     */
    private val mutableUiState = MutableStateFlow(AddLoanRemindUiState())
    val uiState: StateFlow<AddLoanRemindUiState> = mutableUiState
    /**
     * Carries one-off page signals (dismiss, exit, online service). The page gets it through
     * getEventLiveData.
     */
    private val eventLiveData = MutableLiveData<UiEvent>()
    /**
     * Locked with uiState as its owner, so holdsLock(uiState) tells saveClick and
     * confirmDeleteCard that a request is already running.
     */
    private val mutex = Mutex()
    // 请求来源
    var requestFrom: Int = 0

    sealed class UiEvent {
        data class NavOnlineService(val config: AdOperationInfo.Config) : UiEvent()
        object DismissEvent : UiEvent()
        object ExitEvent : UiEvent()
    }

    /**
     * 根据当前 BillType 把新值安全写入对应的 LoanCardVo
     */
    fun updateState(
        increaseFlag: Boolean = false,
        action: LoanCardReqVo.() -> LoanCardReqVo
    ) {
        // The card to change is chosen by currentBillType: 2 is the house loan, 3 is the car loan
        // and any other value is the consumer loan. The action runs on that card as read from
        // uiState.value. With increaseFlag set, an updateDataFlag of 4 becomes 5, and a change in
        // this flag can tell observers that the data was replaced.
        mutableUiState.update { cur ->
            val state = uiState.value
            // 需要时将数据更新标记 +1
            val newFlag = if (increaseFlag) cur.updateDataFlag + 1 else cur.updateDataFlag
            val vo = when (state.currentBillType) {
                2 -> cur.copy(houseLoanVo = state.houseLoanVo.action(), updateDataFlag = newFlag)
                3 -> cur.copy(carLoanVo = state.carLoanVo.action(), updateDataFlag = newFlag)
                else -> cur.copy(consumerLoanVo = state.consumerLoanVo.action(), updateDataFlag = newFlag)
            }
            vo
        }
    }

    /** The form's card, changed in place: the typed text of the fields stays (no data-flag step). */
    fun updateCardVo(action: (LoanCardReqVo) -> LoanCardReqVo) = updateState { action(this) }

    /** What the loan form opens outside its bottom sheet. */
    enum class DialogType { LoanInstitution }

    /** LoanInstitution opens the lender picker, which the page starts on ExitEvent. */
    fun setLoanDialogType(type: DialogType) {
        when (type) {
            DialogType.LoanInstitution -> dispatchEvent(UiEvent.ExitEvent)
        }
    }

    /**
     * The step value is stored as currentBillType, which updateState, validateForm and saveClick
     * use to pick the active card (1 consumer, 2 house, 3 car).
     */
    fun setStep(newStep: Int) {
        mutableUiState.update { it.copy(currentBillType = newStep) }
    }

    override fun setDialogType(dialogType: InputState) {
        mutableUiState.update { it.copy(dialogType = dialogType) }
    }

    fun onCancel() {
        dispatchEvent(UiEvent.DismissEvent)
    }

    /**
     * 表单验证逻辑
     */
    fun validateForm(): Boolean {
        // Each check stops at the first missing or bad field, shows a toast for it and returns
        // false. A bill type other than 1, 2 or 3 passes with no checks.
        val s = uiState.value

        // 消费贷款的验证
        if (s.currentBillType == 1) {
            val vo = s.consumerLoanVo
            if (vo.totalRepayAmount == null) {
                showCenterToast("贷款金额不能为空")
                return false
            }
            if (vo.repayType == null) {
                showCenterToast("请选择还款方式")
                return false
            }
            // Repay type 4 needs only the total amount due at maturity, which is kept in
            // monthlyAmount. It has no term count, which matches saveClick clearing exceed for
            // this type.
            if (vo.repayType != null && vo.repayType == 4) {
                if (vo.monthlyAmount == null) {
                    showCenterToast("到期应还总金额不能为空")
                    return false
                }
            } else {
                if (vo.monthlyAmount == null) {
                    // The toast text follows the repay type: 2 asks for this period's amount, 1
                    // asks for the amount per period, and any other type asks for the interest per
                    // period.
                    showCenterToast(when(vo.repayType) {
                        2 -> "本期还款额不能为空"
                        1 -> "每期还款金额不能为空"
                        else -> "每期应还利息不能为空"
                    })
                    return false
                }
                if (vo.exceed == null) {
                    showCenterToast("总期数不能为空")
                    return false
                }
                // The term limit is inclusive: 360 passes and 361 is rejected.
                if (vo.exceed!! > 360) {
                    showCenterToast("总期数不能大于360期，请修改后重新保存")
                    return false
                }
            }
        }
        // 房贷和车贷的验证
        else if (s.currentBillType == 2 || s.currentBillType == 3) {
            val vo = if (s.currentBillType == 2) s.houseLoanVo else s.carLoanVo
            if (vo.repayType == null) {
                showCenterToast("请选择还款方式")
                return false
            }
            if (vo.monthlyAmount == null) {
                // The message is built in two parts. Repay type 2 gives the "本" prefix and any
                // other type gives "每", and the rest names the house or car monthly payment by
                // bill type.
                showCenterToast("${if (vo.repayType != null && vo.repayType == 2) "本" else "每"}${if (s.currentBillType == 2) "月房贷金额不能为空" else "月车贷金额不能为空"}")
                return false
            }
            if (vo.exceed == null) {
                showCenterToast("总期数不能为空")
                return false
            }
            if (vo.exceed!! > 360) {
                showCenterToast("总期数不能大于360期，请修改后重新保存")
                return false
            }
        }

        return true
    }

    /**
     * 确认删除卡片
     */
    fun confirmDeleteCard() {
        // The request returns early when a save or delete already holds the lock or the page has
        // no cardId, so a card that was never saved sends no request.
        launch(
            action = {
                val curState = uiState.value
                val cardId = curState.cardId
                if (mutex.holdsLock(uiState) || cardId == null) return@launch

                mutex.lock(uiState)

                val response = withContext(Dispatchers.IO) {
                    RestApiService.instance.deleteCard(
                        request = ApiRequest(
                            RequestCommonHeader.create(),
                            body =  CardBillSaveReqVo(
                                cardId = cardId.toString(),
                                cardType = 2
                            ), )
                    )
                }
                if (response.isSuccess) {
                    // On success the deletion is broadcast on EventBus so that other screens can
                    // react.
                    showCenterToast("删除成功！")
                    EventBus.sendEvent("com.cymevik.aRepayment.newCardDeleteSuccess")
                } else {
                    // A failed response shows the server's message, or a generic retry text when
                    // the message is null or empty.
                    val message = response.message ?: ""
                    if (message.isEmpty()) {
                        showCenterToast("删除失败，请稍后重试")
                    } else {
                        showCenterToast(message)
                    }
                }
                mutex.unlock(uiState)
            }, catchBlock = { t ->
                mutex.unlock(uiState)
                showCenterToast("删除失败，请稍后重试", true)
                TLogger.logErrorThrowable(
                    "AddBill",
                    "MyMoneySms",
                    "AddLoanRemindVM",
                    t
                )
            })
    }

    /**
     * 下发界面事件
     */
    fun dispatchEvent(event: UiEvent) {
        // The event is set inside a coroutine from launch, and the page observes it through the
        // LiveData from getEventLiveData.
        launch(
            action = {
                eventLiveData.value = event
            }
        )
    }

    fun getEventLiveData(): MutableLiveData<UiEvent> = eventLiveData

    fun trackAddClick(itemTitle: String) {
        val s = uiState.value
        // The event name picks the edit page text when hasCardId is true and the add page text
        // otherwise. It then fills in the loan type label and the tapped item's title.
        EventTracker.track(
            (if (s.hasCardId) "卡片信息修改页_%s_%s_点击" else "添加贷款提醒页_%s_%s_点击").format(s.loanTypeLabel, itemTitle)
        ).send()
    }


    /**
     * 加载卡片详情
     */
    fun loadCardDetail(
        cardId: Long,
        newCardVo: NewCardVo?,
    ) {
        // The cardId is stored before the request, so saveClick updates this card and
        // confirmDeleteCard can delete it even if the detail request fails.
        mutableUiState.update { it.copy(cardId = cardId) }
        // The passed card fills the form at once, and the detail request then overwrites it. It
        // asks with the bill id of the card's bill, or null when there is none. A failed response
        // leaves loading unchanged, and a thrown exception is only logged.
        launch(
            action = {
                applyNewCard(newCardVo)
                val response = withContext(Dispatchers.IO) {
                    RestApiService.instance.cardDetail(
                        request = ApiRequest(
                            RequestCommonHeader.create(),
                            body = CardDetailRequest(
                                cardId = cardId,
                                cardType = 2,
                                billId = newCardVo?.myCardBillRespVo?.billId)
                        )
                    )
                }
                if (response.isSuccess) {
                    mutableUiState.update { it.copy(loading = false) }
                    applyCardDetail(response.data)
                }
            },
            catchBlock = { t ->
                TLogger.logErrorThrowable(
                    "AddBill",
                    "MyMoneySms",
                    "AddLoanRemindVM",
                    t
                )
            }
        )
    }

    /**
     * 保存卡片信息
     */
    fun saveClick() {
        // validateForm runs while the lock is held. The unlock at the end is reached whether
        // validation passes or fails, and the catch block unlocks on an exception.
        launch(
            action = {
                if (mutex.holdsLock(uiState)) return@launch

                mutex.lock(uiState)

                if(validateForm()) {
                    val curState = uiState.value
                    val vo = when (curState.currentBillType) {
                        1 -> with(curState.consumerLoanVo) {
                            // A repay type 4 consumer loan is sent without term count, period,
                            // first repay date or remind type. Every other consumer repay type is
                            // sent without repayDate. House and car cards are sent as they are.
                            if (repayType != null && repayType == 4) {
                                copy(
                                    exceed = null,
                                    repayPeriod = null,
                                    firstRepayDate = null,
                                    remindType = null)
                            } else {
                                copy(repayDate = null)
                            }
                        }
                        2 -> curState.houseLoanVo
                        3 -> curState.carLoanVo
                        else -> curState.consumerLoanVo
                    }
                    val response = withContext(Dispatchers.IO) {
                        // A null cardId leaves the card id out of the request, so the save adds a
                        // new card rather than updating one.
                        RestApiService.instance.saveAddBill(
                            request = ApiRequest(RequestCommonHeader.create(), body = CardBillSaveReqVo(
                                cardId = uiState.value.cardId?.toString(),
                                cardType = 2,
                                loanCardReqVo = vo))
                        )
                    }
                    if (response.isSuccess) {
                        showCenterToast(
                            "保存成功！"
                        )
                        // An edit broadcasts an update event. A new card broadcasts an add event
                        // with a Bundle that holds the returned cardId, when response data is
                        // present, and requestFrom.
                        if (uiState.value.hasCardId) {
                            EventBus.sendEvent("com.cymevik.aRepayment.billUpdateSuccess")
                        } else {
                            val bundle = Bundle().apply {
                                response.data?.let {
                                    putLong("cardId", it.cardId)
                                }
                                putInt("requestFrom", requestFrom)
                            }
                            EventBus.sendEvent("com.cymevik.aRepayment.newBillAddSuccess", bundle)
                        }
                    } else {
                        val message = response.message ?: ""
                        if (message.isEmpty()) {
                            showCenterToast(
                                "保存失败，请稍后重试"
                            )
                        } else {
                            showCenterToast(message)
                        }
                    }
                }

                mutex.unlock(uiState)
            },
            catchBlock = { t ->
                mutex.unlock(uiState)
                showCenterToast("保存失败，请稍后重试", true)
                TLogger.logErrorThrowable(
                    "AddBill",
                    "MyMoneySms",
                    "AddLoanRemindVM",
                    t
                )
            })
    }

    /**
     * The flag step marks this as a data load and not a user edit. A null card leaves the form as
     * it is, and a null card loanType keeps the current loanType. The repay date comes from the
     * card's bill paymentDueDate.
     */
    fun applyNewCard(newCardVo: NewCardVo?) {
        newCardVo?.let { card ->
            updateState(true, {
                copy(
                    loanType = card.loanType ?: loanType,
                    loanCode = card.code,
                    cardName = card.name,
                    loanName = card.loanName,
                    loanAmount = card.loanAmount,
                    exceed = card.exceed,
                    repayPeriod = card.repayPeriod,
                    firstRepayDate = card.firstRepayDate,
                    repayDate = card.myCardBillRespVo?.paymentDueDate,
                    remindType = card.remindType
                )
            })
        }
    }

    /**
     * Only a present loanCardRespVo changes the form, and it also steps the data flag. Inside
     * copy, this.repayDate is the form card's current repay date, so a null server repayDate keeps
     * the value already set, for example the one from applyNewCard.
     */
    fun applyCardDetail(newCardVo: CardDetailVo?) {
        newCardVo?.apply {
            loanCardRespVo?.let {
                updateState(true, {
                    copy(
                        loanType = it.loanType,
                        loanCode = it.loanCode,
                        cardName = it.cardName,
                        loanName = it.loanName,
                        loanAmount = it.loanAmount,
                        totalRepayAmount = it.totalRepayAmount,
                        repayType = it.repayType,
                        monthlyAmount = it.monthlyAmount,
                        exceed = it.exceed,
                        repayPeriod = it.repayPeriod,
                        firstRepayDate = it.firstRepayDate,
                        repayDate = it.repayDate ?: this.repayDate,
                        remindType = it.remindType,
                        repayDay = it.repayDay,
                        remark = it.remark
                    )
                })
            }
        }
    }
}
