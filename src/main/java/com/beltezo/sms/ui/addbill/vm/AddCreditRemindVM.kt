/*
 * Holds the state of a credit-card reminder form and runs its load, save and delete calls against
 * CardApiService. The form lives in a MutableStateFlow exposed read-only as state, and every
 * change replaces it through copy. loadCardDetail records the id, fills the form from the passed
 * NewCardVo, then overwrites it with the fetched detail. saveClick and confirmDeleteCard share one
 * Mutex, so a call started while one of them is running returns early, and both unlock on success,
 * failure and error paths. One-shot navigation signals go out through the events LiveData.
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
import unnamed.CardApiService
import unnamed.CardCache
import unnamed.CardDetailRequest
import unnamed.CardFormState
import unnamed.CardRequest
import unnamed.EventBroadcaster
import unnamed.MoneyUtils
import unnamed.RequestHeader

class AddCreditRemindVM : BaseAddBillVM() {

    sealed class Event {
        object BackEvent : Event()

        object CloseEvent : Event()

        data class NavOnlineService(val config: AdOperationInfo.Config) : Event()
    }

    companion object

    private val uiState = MutableStateFlow(AddBillState())
    val state: StateFlow<AddBillState> = uiState

    /**
     * Nullable so the holder can start empty; only dispatchEvent writes it.
     */
    val events = MutableLiveData<Event?>()

    /**
     * Shared by save and delete, with state as the owner token, so holdsLock(state) reports
     * whether either operation is already running.
     */
    private val mutex = Mutex()

    /**
     * Only used in the edit-mode analytics label.
     */
    val creditCardTitle = "信用卡"

    /**
     * Passes the current card through action and stores the result; with countNum true the counter
     * rises by one, e.g. 3 becomes 4. Both loaders pass true, so each fill from card data bumps
     * counter.
     */
    fun updateCard(
        countNum: Boolean = false,
        action: (CardFormState) -> CardFormState,
    ) {
        uiState.update {
            val card = action(state.value.card)
            it.copy(card = card, counter = if (countNum) it.counter + 1 else it.counter)
        }
    }

    override fun setDialogType(dialogType: DialogType) {
        uiState.update {
            it.copy(dialogType = dialogType)
        }
    }

    fun navigateBack() {
        dispatchEvent(Event.BackEvent)
    }

    /**
     * Checks run in fixed order and stop at the first failure, so only one toast appears. A card
     * number of "12345" fails the length check, while an empty one fails the check before it.
     */
    private fun validateInput(): Boolean {
        val card = state.value.card
        if (card.houseHolder.isNullOrEmpty()) {
            showToast("户主姓名不能为空")
            return false
        }
        if (card.cardNo.isNullOrEmpty()) {
            showToast("卡号后四位不能为空")
            return false
        }
        if (card.cardNo.length != 4) {
            showToast("请输入正确的卡号后四位数")
            return false
        }
        if (card.bankName.isNullOrEmpty()) {
            showToast("请选择发卡银行")
            return false
        }
        if (card.billDay == null) {
            showToast("请选择账单日")
            return false
        }
        if (card.paymentDueDay == null) {
            showToast("请选择还款日")
            return false
        }
        // A limit equal to MoneyUtils.zero() is rejected just like a null one.
        if (card.creditLimit == null || card.creditLimit.compareTo(MoneyUtils.zero()) == 0) {
            showToast("信用额度不能为空")
            return false
        }
        return true
    }

    fun confirmDeleteCard() {
        // Returns without deleting when no id has been loaded, or when a save or delete already
        // holds the mutex.
        launch(block = {
            val id = state.value.id ?: return@launch
            if (mutex.holdsLock(state)) return@launch
            mutex.lock(state)

            val response = withContext(Dispatchers.IO) {
                CardApiService.getInstance().deleteCard(
                    ApiRequest(
                        RequestHeader.create(),
                        CardRequest(id.toString(), 1)
                    )
                )
            }

            if (response.isSuccess) {
                // On success the card is dropped from CardCache before the deletion broadcast goes
                // out.
                CardCache.remove(id.toString())
                showToast("删除成功！")
                EventBroadcaster.send("com.beltezo.sms.newCardDeleteSuccess")
            } else {
                // Uses the server message when it is non-empty, otherwise the fixed fallback text.
                showToast(response.message.orEmpty()
                    .takeIf(String::isNotEmpty)
                    ?: "删除失败，请稍后重试")
            }
            mutex.unlock(state)
        }, onError = {
            mutex.unlock(state)
            showMessage("删除失败，请稍后重试", true)
            AppLog.error("AddBill", "MyMoneySms", "AddCreditRemindVM", it)
        })
    }

    fun dispatchEvent(event: Event) {
        launch(block = {
            events.value = event
        })
    }

    /**
     * The edit label includes creditCardTitle and the item; the add label only the item.
     */
    fun trackCardItemClick(itemTitle: String) {
        AnalyticsTracker.logEvent(
            if (state.value.isEdit) {
                "卡片信息修改页_%s_%s_点击".format(creditCardTitle, itemTitle)
            } else {
                "添加信用卡页_%s_点击".format(itemTitle)
            }
        )
    }

    /**
     * The id is stored synchronously, before the coroutine starts, so later saves and deletes can
     * see it.
     */
    fun loadCardDetail(id: Long, card: NewCardVo? ) {
        uiState.update {
            it.copy(id = id)
        }

        // The passed card fills the form first; server detail then overwrites the fields it
        // carries.
        launch(block = {
            applyNewCard(card)

            val response = withContext(Dispatchers.IO) {
                // The bill id comes from the passed card and is null when the card or its bill is
                // absent.
                CardApiService.getInstance().getCardDetail(
                    ApiRequest(
                        RequestHeader.create(),
                        CardDetailRequest(id, 1, card?.myCardBillRespVo?.billId)
                    )
                )
            }
            if (response.isSuccess) {
                uiState.update {
                    it.copy(loading = false)
                }
                applyCardDetail(response.data)
            }
        }, onError = {
            AppLog.error("AddBill", "MyMoneySms", "AddCreditRemindVM", it)
        })
    }

    /**
     * Validation runs while holding the mutex, so a second tap during a save is ignored.
     */
    fun saveClick() {
        launch(block = {
            if (mutex.holdsLock(state)) return@launch
            mutex.lock(state)

            if (!validateInput()) {
                // Unlocks before the early return; otherwise every later save or delete would
                // return at holdsLock.
                mutex.unlock(state)
                return@launch
            }

            val response = withContext(Dispatchers.IO) {
                // The id is null when no card was loaded, so the same call covers new and existing
                // cards.
                CardApiService.getInstance().saveCard(
                    ApiRequest(
                        RequestHeader.create(),
                        CardRequest(
                            state.value.id?.toString(),
                            1,
                            state.value.card
                        )
                    )
                )
            }

            if (response.isSuccess) {
                showToast("保存成功！")
                // isEdit picks which broadcast tells listeners about the result.
                if (state.value.isEdit) {
                    EventBroadcaster.send("com.beltezo.sms.billUpdateSuccess")
                } else {
                    EventBroadcaster.send("com.beltezo.sms.newBillAddSuccess")
                }
            } else {
                showToast(response.message.orEmpty()
                    .takeIf(String::isNotEmpty)
                    ?: "保存失败，请稍后重试")
            }
            mutex.unlock(state)
        }, onError = {
            mutex.unlock(state)
            showMessage("保存失败，请稍后重试", true)
            AppLog.error("AddBill", "MyMoneySms", "AddCreditRemindVM", it)
        })
    }

    /**
     * A missing creditCardRespVo leaves the form untouched. Every listed field is overwritten,
     * even with null, except color, which keeps its current value when detail.color is null.
     */
    private fun applyCardDetail(card: CardDetailVo? ) {
        val detail = card?.creditCardRespVo ?: return
        updateCard(true) {
            it.copy(
                houseHolder = detail.houseHolder,
                cardNo = detail.cardNo,
                code = detail.code,
                name = detail.name,
                billDay = detail.billDay,
                paymentDueDay = detail.paymentDueDay,
                bankName = detail.bankName,
                creditLimit = detail.creditLimit,
                cardType = detail.cardType,
                cardStatus = detail.cardStatus,
                logo = detail.logo,
                color = detail.color ?: it.color
            )
        }
    }

    /**
     * Copies fewer fields than applyCardDetail: bankName, creditLimit, cardType and cardStatus
     * keep their prior values, and color is taken as-is, even when null.
     */
    private fun applyNewCard(card: NewCardVo? ) {
        if (card == null) return
        updateCard(true) {
            it.copy(
                houseHolder = card.houseHolder,
                cardNo = card.cardNo,
                code = card.code,
                name = card.name,
                billDay = card.billDay,
                paymentDueDay = card.paymentDueDay,
                logo = card.logo,
                color = card.color,
            )
        }
    }
}
