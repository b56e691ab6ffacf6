/*
 * Backs the screen that adds or edits a loan reminder. It keeps three loan forms (general, housing
 * and car) in one StateFlow, and the selected tab decides which form edits, validation and saving
 * apply to. loadCardDetail first fills the form from a list item and then overwrites it with the
 * server detail, which switches the screen to edit mode. saveClick validates the form, clears
 * fields that don't apply to the repayment type, saves on the IO dispatcher and announces success
 * on the EventBus. Save and delete share one Mutex, so only one request runs at a time and
 * repeated taps are ignored.
 */
package com.beltezo.sms.ui.addbill.vm

import android.os.Bundle
import androidx.compose.runtime.internal.StabilityInferred
import androidx.lifecycle.MutableLiveData
import com.fenritra.base.model.adv.AdOperationInfo
import com.beltezo.core.web.api.model.response.CardDetailVo
import com.beltezo.core.web.api.model.response.NewCardVo
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.sync.Mutex
import kotlinx.coroutines.withContext
import unnamed.AnalyticsTracker
import unnamed.ApiRequest
import unnamed.AppConfig
import unnamed.AppLog
import unnamed.CardDetailRequest
import unnamed.CardRequest
import unnamed.EventBus
import unnamed.LoanApi
import unnamed.LoanFormVo

@StabilityInferred(parameters = 0)
class AddLoanRemindVM : BaseAddBillVM() {

    /**
     * Single source of UI state; every change goes through update and replaces the whole state
     * with a copy.
     */
    private val mutableState = MutableStateFlow(AddLoanRemindUiState())

    val state: StateFlow<AddLoanRemindUiState> = mutableState

    /**
     * Carries one-shot screen events; values are set only through dispatchEvent.
     */
    val eventLiveData = MutableLiveData<LoanEvent>()

    /**
     * Used by saveClick and confirmDeleteCard with the state flow as owner. Both call holdsLock
     * before lock, because locking again with the same owner makes lock throw instead of wait.
     */
    private val mutex = Mutex()

    companion object

    /**
     * 取消
     */
    fun dismiss() {
        dispatchEvent(LoanEvent.DismissEvent)
    }

    /** 更新当前选中 tab 的表单，可选递增版本号 */
    fun updateCard(incrementVersion: Boolean = false, action: LoanFormVo.() -> LoanFormVo) {
        // Tab 2 edits housingForm and tab 3 edits carForm; any other value, including 1, edits
        // loanForm. The version changes only when asked, for example from 3 to 4 when a card is
        // loaded.
        mutableState.update {
            val current = state.value
            val newVersion = if (incrementVersion) it.version + 1 else it.version
            when (current.selectedTab) {
                2 -> it.copy(housingForm = current.housingForm.action(), version = newVersion)
                3 -> it.copy(carForm = current.carForm.action(), version = newVersion)
                else -> it.copy(loanForm = current.loanForm.action(), version = newVersion)
            }
        }
    }

    /**
     * tab切换
     */
    fun setSelectedIndex(index: Int) {
        mutableState.update {
            it.copy(selectedTab = index)
        }
    }

    /**
     * 展示dialog
     */
    override fun showDialog(dialogType: BaseAddBillVM.DialogType) {
        mutableState.update {
            it.copy(dialogType = dialogType)
        }
    }

    /**
     * 校验表单
     */
    private fun validateForm(): Boolean {
        // Checks run in order and stop at the first failure, which reports its message through
        // throwError and returns false. Tab values other than 1, 2 or 3 always pass.
        val state = state.value
        if (state.selectedTab == 1) {
            val loanForm = state.loanForm
            when {
                loanForm.loanAmount == null -> {
                    throwError("贷款金额不能为空")
                    return false
                }

                loanForm.repayType == null -> {
                    throwError("请选择还款方式")
                    return false
                }

                else -> {
                    val repayType = loanForm.repayType
                    // Any repay type except 4 needs a per-period amount and 1 to 360 periods. For
                    // example, type 1 with periodAmount 500 and repayPeriod 361 fails on the 360
                    // limit. Type 4 needs only periodAmount.
                    if (repayType != 4) {
                        if (loanForm.periodAmount == null) {
                            when (repayType) {
                                2 -> throwError("本期还款额不能为空")
                                1 -> throwError("每期还款金额不能为空")
                                else -> throwError("每期应还利息不能为空")
                            }
                            return false
                        } else {
                            val period = loanForm.repayPeriod
                            when {
                                period == null -> {
                                    throwError("总期数不能为空")
                                    return false
                                }

                                period > 360 -> {
                                    throwError("总期数不能大于360期，请修改后重新保存")
                                    return false
                                }
                            }
                        }
                    } else {
                        if (loanForm.periodAmount == null) {
                            throwError("到期应还总金额不能为空")
                            return false
                        }
                    }
                }
            }
        } else if (state.selectedTab == 2 || state.selectedTab == 3) {
            // Housing and car forms skip the loan amount check but apply the same period rules as
            // tab 1.
            val curLoanForm: LoanFormVo = if (state.selectedTab == 2) {
                state.housingForm
            } else {
                state.carForm
            }
            when {
                curLoanForm.repayType == null -> {
                    throwError("请选择还款方式")
                    return false
                }

                curLoanForm.periodAmount == null -> {
                    // The message depends on repay type and tab: type 2 on tab 2 gives 本月房贷金额不能为空,
                    // and type 1 on tab 3 gives 每月车贷金额不能为空.
                    throwError(
                        "${if (curLoanForm.repayType == 2) "本" else "每"}月${if (state.selectedTab == 2) "房贷" else "车贷"}金额不能为空"

                    )
                    return false
                }

                else -> {
                    when {
                        curLoanForm.repayPeriod == null -> {
                            throwError("总期数不能为空")
                            return false
                        }

                        curLoanForm.repayPeriod > 360 -> {
                            throwError("总期数不能大于360期，请修改后重新保存")
                            return false
                        }
                    }
                }
            }
        }
        return true
    }

    /**
     * 删除
     */
    fun confirmDeleteCard() {
        // Exception path: releases the mutex so later saves and deletes aren't blocked, then logs
        // the error.
        fun unlockAndError(throwable: Throwable) {
            mutex.unlock(state)
            throwError("删除失败，请稍后重试", isErrorContextMsg = true)
            AppLog.e(
                "AddBill",
                "MyMoneySms",
                "AddLoanRemindVM",
                throwable
            )
        }

        launch({
            val cardId = state.value.cardId
            // Returns early while a save or delete holds the lock, or when no card has been
            // loaded, since there is nothing to delete.
            if (mutex.holdsLock(state) || cardId == null) {
                return@launch
            }
            mutex.lock(state)
            // Request goes out with cardType 2 and the card id as a string.
            val result = withContext(Dispatchers.IO) {
                LoanApi.getInstance()
                    .deleteCard(
                        ApiRequest(
                            config = AppConfig.getInstance(),
                            request = CardRequest(
                                cardId = cardId.toString(),
                                cardType = 2
                            )
                        )
                    )

            }
            // On success a delete event goes on the EventBus. On failure the server message is
            // shown, or a fixed fallback when the message is null or empty.
            if (result.isSuccess) {
                throwError("删除成功！")
                EventBus.post("com.beltezo.sms.newCardDeleteSuccess")
            } else {
                val errorMessage = result.message
                throwError(
                    if (errorMessage.isNullOrEmpty()) {
                        "删除失败，请稍后重试"
                    } else {
                        errorMessage
                    })
            }
            // Unlock for the normal path; thrown errors unlock in unlockAndError instead.
            mutex.unlock(state)
        }, onError = {
            unlockAndError(it)
        })
    }

    fun dispatchEvent(event: LoanEvent) {
        launch({
            eventLiveData.value = event
        })
    }

    fun trackItemClick(itemTitle: String) {
        val state = state.value
        // The prefix depends on edit mode and is followed by source and itemTitle. For example,
        // with source home and item 保存 while adding, the title is 添加贷款提醒页_home_保存_点击.
        val title =
            String.format(if (state.isEdit) "卡片信息修改页_%s_%s_点击" else "添加贷款提醒页_%s_%s_点击", state.source, itemTitle)
        AnalyticsTracker.trackEvent(
            title
        )
    }

    /**
     * 加载详情
     */
    fun loadCardDetail(cardId: Long, card: NewCardVo?) {
        // cardId is set before the coroutine starts, so save and delete can see it even if the
        // detail request fails.
        mutableState.update {
            it.copy(cardId = cardId)
        }
        launch({
            // The list card fills the form first; a successful detail response then overwrites
            // those fields.
            fillFromNewCard(card)
            val result = withContext(Dispatchers.IO) {
                LoanApi.getInstance()
                    .getCardDetail(
                        ApiRequest(
                            config = AppConfig.getInstance(),
                            request = CardDetailRequest(
                                cardId = cardId,
                                cardType = 2,
                                billId = card?.myCardBillRespVo?.billId
                            )
                        )
                    )

            }
            // isEdit is set only when the detail request succeeds. After a failed request, saving
            // takes the add path and posts newBillAddSuccess.
            if (result.isSuccess) {
                mutableState.update {
                    it.copy(isEdit = true)
                }
                // The detail goes into whichever form the selected tab points to when it arrives.
                fillFromCardDetail(result.data)
            }
        }, onError = {
            AppLog.e(
                "AddBill",
                "MyMoneySms",
                "AddLoanRemindVM",
                it
            )
        })
    }

    /**
     * 用卡片详情中的贷款信息填充表单
     */
    private fun fillFromCardDetail(
        card: CardDetailVo?
    ) {
        // A null detail or missing loanCardRespVo leaves the form unchanged. A null paymentDueDate
        // keeps the current value.
        val vo = card?.loanCardRespVo ?: return
        updateCard(incrementVersion = true) {
            copy(
                loanType = vo.loanType,
                code = vo.code,
                name = vo.name,
                loanName = vo.loanName,
                loanAmount = vo.loanAmount,
                periodAmount = vo.periodAmount,
                repayType = vo.repayType,
                interestRate = vo.interestRate,
                exceed = vo.exceed,
                repayPeriod = vo.repayPeriod,
                paymentDueDate = vo.paymentDueDate ?: paymentDueDate,
                firstRepayDate = vo.firstRepayDate,
                remindType = vo.remindType,
                dueDays = vo.dueDays,
                bankName = vo.bankName
            )
        }
    }

    /**
     * 用卡片列表中的卡片信息填充表单
     */
    private fun fillFromNewCard(
        card: NewCardVo?
    ) {
        if (card == null) {
            return
        }
        updateCard(incrementVersion = true) {
            copy(
                loanType = card.loanType ?: loanType,
                code = card.code,
                name = card.name,
                loanName = card.loanName,
                loanAmount = card.loanAmount,
                exceed = card.exceed,
                repayPeriod = card.repayPeriod,
                paymentDueDate = card.myCardBillRespVo?.paymentDueDate,
                firstRepayDate = card.firstRepayDate,
                remindType = card.remindType
            )
        }
    }

    /**
     * 保存
     */
    fun saveClick() {
        fun unlockAndError(throwable: Throwable) {
            mutex.unlock(state)
            throwError("保存失败，请稍后重试", isErrorContextMsg = true)
            AppLog.e(
                "AddBill",
                "MyMoneySms",
                "AddLoanRemindVM",
                throwable
            )
        }

        launch({
            // Ignores the tap while another save or delete is running.
            if (mutex.holdsLock(state)) {
                return@launch
            }
            mutex.lock(state)
            // A failed validation releases the lock at once, so the user can correct the form and
            // save again.
            if (!validateForm()) {
                mutex.unlock(state)
                return@launch
            }
            val value = state.value
            // On tab 1, repay type 4 clears the period, overdue, first-repay and remind fields;
            // other types clear paymentDueDate instead. Housing and car forms are sent as they
            // are.
            val curForm = if (value.selectedTab == 1) {
                if (value.loanForm.repayType == 4) {
                    value.loanForm.copy(
                        exceed = null,
                        repayPeriod = null,
                        firstRepayDate = null,
                        remindType = null
                    )
                } else {
                    value.loanForm.copy(
                        paymentDueDate = null
                    )
                }

            } else {
                when (value.selectedTab) {
                    2 -> value.housingForm

                    3 -> value.carForm

                    else -> value.loanForm
                }
            }
            val result = withContext(Dispatchers.IO) {
                LoanApi.getInstance()
                    .saveCard(
                        ApiRequest(
                            config = AppConfig.getInstance(),
                            request = CardRequest(
                                cardId = state.value.cardId?.toString(),
                                cardType = 2,
                                form = curForm
                            )
                        )
                    )

            }
            if (result.isSuccess) {
                throwError("保存成功！")

                // An edit posts billUpdateSuccess. An add posts newBillAddSuccess with a bundle
                // that holds the new cardId only when the response has data.
                if (state.value.isEdit) {
                    // 编辑
                    EventBus.post("com.beltezo.sms.billUpdateSuccess")
                } else {
                    val bundle = Bundle()
                    result.data?.let {
                        bundle.putLong("cardId", it.cardId)
                    }
                    EventBus.postWithBundle("com.beltezo.sms.newBillAddSuccess", bundle)
                }
            } else {
                val errorMessage = result.message
                throwError(
                    if (errorMessage.isNullOrEmpty()) {
                        "保存失败，请稍后重试"
                    } else {
                        errorMessage
                    })
            }
            mutex.unlock(state)
        }, onError = {
            unlockAndError(it)
        })
    }

    /**
     * 页面事件
     */
    sealed class LoanEvent {
        /**
         * Events published through eventLiveData; dismiss sends DismissEvent.
         */
        object DismissEvent : LoanEvent()

        object FinishEvent : LoanEvent()

        /**
         * Carries an AdOperationInfo.Config with the event.
         */
        data class NavOnlineService(val config: AdOperationInfo.Config) : LoanEvent()
    }
}
