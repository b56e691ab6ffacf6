/*
 * Backs the screen for adding or editing a life bill reminder. The form and the screen flags live
 * in one AddBillState StateFlow, and one-shot UI events go through a LiveData. loadCardDetail
 * records the card id and fills the form, first from a passed NewCardVo and then from the fetched
 * card detail. saveClick checks the required fields and sends the form, while confirmDeleteCard
 * removes the card. Both run their network call on the IO dispatcher and share one Mutex, so a
 * second tap while a request is pending returns at once.
 */
package com.beltezo.sms.ui.addbill.vm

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
import unnamed.AppLog
import unnamed.CardDetailRequest
import unnamed.CardRepository
import unnamed.CardRequest
import unnamed.EventBroadcaster
import unnamed.LifeRemindForm
import unnamed.LoanTypeFormatter
import unnamed.RequestContext

class AddLifeRemindVM : BaseAddBillVM() {

    /**
     * Idle replaces the last event, so a handled NavOnlineService is not delivered again to a new
     * LiveData observer.
     */
    sealed class UiEvent {
        object Idle : UiEvent()
        data class NavOnlineService(val config: AdOperationInfo.Config) : UiEvent()
    }

    private val _state = MutableStateFlow(AddBillState())
    val state: StateFlow<AddBillState> = _state
    val eventLiveData = MutableLiveData<UiEvent>()
    /**
     * Save and delete share this lock with state as owner, so holdsLock(state) lets a repeated tap
     * return instead of suspending.
     */
    private val mMutex = Mutex()

    /**
     * 从新增卡片结果中提取表单字段
     */
    private fun updateFromNewCard(vo: NewCardVo?) {
        // A null vo leaves the form untouched.
        vo ?: return
        updateForm(true) {
            copy(
                loanType = vo.loanType,
                cardName = vo.name,
                amount = vo.loanAmount,
                repayDate = vo.myCardBillRespVo?.paymentDueDate,
                remindCycle = vo.remindType
            )
        }
    }

    /**
     * 更新表单状态
     */
    fun updateForm(incrementCount: Boolean = false, action: LifeRemindForm.() -> LifeRemindForm) {
        // Raising bumpCount, for example from 4 to 5, makes the new state unequal to the old one
        // even when the refilled form is identical, so the StateFlow still emits.
        _state.update { current ->
            current.copy(
                form = state.value.form.action(),
                bumpCount = if (incrementCount) current.bumpCount + 1 else current.bumpCount
            )
        }
    }

    override fun setDialogType(dialogType: DialogType) {
        _state.update { it.copy(dialogType = dialogType) }
    }

    fun clearEvent() {
        dispatchEvent(UiEvent.Idle)
    }

    companion object

    /**
     * 校验表单填写是否完整
     */
    private fun validateForm(): Boolean {
        // Fields are checked in order: loan type, repay date, remind cycle. Only the first missing
        // one gets a toast. Card name and amount are not checked.
        val form = state.value.form
        if (form.loanType == null) {
            showToast("请选择账单类型")
            return false
        }
        if (form.repayDate == null) {
            showToast("请选择还款日")
            return false
        }
        if (form.remindCycle == null) {
            showToast("请选择提醒周期")
            return false
        }
        return true
    }

    /**
     * 确认删除卡片
     */
    fun confirmDeleteCard() {
        safeLaunch(block = {
            val cardId = state.value.billId
            if (mMutex.holdsLock(state) || cardId == null) return@safeLaunch

            mMutex.lock(state)
            val response = withContext(Dispatchers.IO) {
                CardRepository.getInstance().deleteCard(
                    ApiRequest(
                        RequestContext.getInstance(),
                        CardRequest(cardId.toString(), 3)
                    )
                )
            }
            if (response.isSuccess) {
                showToast("删除成功！")
                EventBroadcaster.send("com.beltezo.sms.newCardDeleteSuccess")
            } else {
                // The server message is shown when present. A null or empty message falls back to
                // the default text.
                showToast(response.message.orEmpty().ifEmpty { "删除失败，请稍后重试" })
            }
            mMutex.unlock(state)
        }, failed = {
            mMutex.unlock(state)
            showMessage("删除失败，请稍后重试", true)
            AppLog.error("AddBill", "MyMoneySms", "AddLifeRemindVM", it)
        })
    }

    fun dispatchEvent(event: UiEvent) {
        // Sending Idle through this method is how clearEvent resets the event.
        safeLaunch({
            eventLiveData.value = event
        })
    }

    fun getLoanTypeLabel(): String {
        return LoanTypeFormatter.format(3, state.value.form.loanType, null)
    }

    fun trackClick(itemTitle: String) {
        // In edit mode the event name includes the loan type label as well as the item title. In
        // add mode it uses the title alone.
        val eventName = if (state.value.isEdit) {
            "卡片信息修改页_${getLoanTypeLabel()}_${itemTitle}_点击"
        } else {
            "添加生活账单页_${itemTitle}_点击"
        }
        AnalyticsTracker.logEvent(eventName)
    }

    /**
     * 加载卡片详情
     */
    fun loadCardDetail(cardId: Long, newCardVO: NewCardVo?) {
        // billId is set before the launch, so save and delete can see it even if the detail
        // request fails.
        _state.update { it.copy(billId = cardId) }
        // The form is filled twice. The passed NewCardVo fills it immediately, and the detail
        // response overwrites it on success. The bill id from that vo is sent with the request
        // when present.
        safeLaunch(block = {
            updateFromNewCard(newCardVO)
            val response = withContext(Dispatchers.IO) {
                CardRepository.getInstance().getCardDetail(
                    ApiRequest(
                        RequestContext.getInstance(),
                        CardDetailRequest(cardId, 3, newCardVO?.myCardBillRespVo?.billId)
                    )
                )
            }
            if (response.isSuccess) {
                // isLoadingDetail is cleared only on a successful response.
                _state.update { it.copy(isLoadingDetail = false) }
                updateFromCardDetail(response.data)
            }
        }, failed = {
            AppLog.error("AddBill", "MyMoneySms", "AddLifeRemindVM", it)
        })
    }

    /**
     * 保存卡片信息
     */
    fun saveClick() {
        safeLaunch(block = {
            if (mMutex.holdsLock(state)) {
                return@safeLaunch
            }
            mMutex.lock(state)
            if (!validateForm()) {
                mMutex.unlock(state)
                return@safeLaunch
            }
            val response = withContext(Dispatchers.IO) {
                // For a new card billId is null, so the request carries a null id along with the
                // current form.
                CardRepository.getInstance().saveCard(
                    ApiRequest(
                        RequestContext.getInstance(),
                        CardRequest(state.value.billId?.toString(), 3, null, null, state.value.form)
                    )
                )
            }
            if (response.isSuccess) {
                showToast("保存成功！")
                // isEdit picks which broadcast listeners receive: update or new add.
                if (state.value.isEdit) {
                    EventBroadcaster.send("com.beltezo.sms.billUpdateSuccess")
                } else {
                    EventBroadcaster.send("com.beltezo.sms.newBillAddSuccess")
                }
            } else {
                showToast(response.message.orEmpty().ifEmpty { "保存失败，请稍后重试" })
            }
            mMutex.unlock(state)
        }, failed = {
            mMutex.unlock(state)
            showMessage("保存失败，请稍后重试", true)
            AppLog.error("AddBill", "MyMoneySms", "AddLifeRemindVM", it)
        })
    }

    /**
     * 从卡片详情中提取表单字段
     */
    private fun updateFromCardDetail(cardDetailVo: CardDetailVo?) {
        // Only lifeCardRespVo is read, so a null detail or null part leaves the form as it was.
        // Unlike updateFromNewCard, this also sets remindStatus and reads paymentDueDate directly.
        cardDetailVo?.lifeCardRespVo?.let { item ->
            updateForm(true) {
                copy(
                    loanType = item.loanType,
                    cardName = item.name,
                    amount = item.loanAmount,
                    repayDate = item.paymentDueDate,
                    remindCycle = item.remindType,
                    remindStatus = item.remindStatus
                )
            }
        }
    }
}
