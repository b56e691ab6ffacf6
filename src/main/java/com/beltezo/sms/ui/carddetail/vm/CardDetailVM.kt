/*
 * Backs a card detail screen: it loads one card's detail and its bill periods from CardRepository,
 * keeps everything the screen renders in one CardDetailState flow, and turns clicks into dialog
 * changes, analytics events and navigation events. loadData is the entry point. It stores cardId
 * and period, fetches the detail, then starts the bill query and stores the card with an encoded
 * id. Bill periods become TransGroup rows, and each row's transactions are fetched only when it is
 * toggled while they are still unloaded. Dialogs live in state through showDialog, while
 * navigation goes out through the events LiveData.
 */
package com.beltezo.sms.ui.carddetail.vm

import android.os.Handler
import android.os.Looper
import androidx.lifecycle.MutableLiveData
import com.fenritra.base.model.adv.AdOperationInfo
import com.beltezo.core.web.api.model.response.NewCardVo
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.withContext
import unnamed.AnalyticsTracker
import unnamed.ApiRequest
import unnamed.AppLog
import unnamed.BillInfo
import unnamed.BillQueryData
import unnamed.BillQueryParams
import unnamed.CardDetailParams
import unnamed.CardIdCodec
import unnamed.CardRepository
import unnamed.LoginHelper
import unnamed.RequestConfig
import unnamed.TransGroup
import unnamed.TransParams

/**
 * Overrides the onBillUpdated and onCardDataReady hooks of BaseBillUpdateVM.
 */
class CardDetailVM : BaseBillUpdateVM() {
    companion object

    /**
     * Every change in this class goes through update with copy, which replaces the whole state
     * value. state exposes it read-only.
     */
    private val uiState = MutableStateFlow(CardDetailState())

    val state: StateFlow<CardDetailState> = uiState

    /**
     * LiveData keeps its latest value, so an observer that attaches later receives the last
     * dispatched event again.
     */
    val events = MutableLiveData<Event>()

    fun dispatchEvent(event: Event) {
        launch(block = {
            events.value = event
        })
    }

    /**
     * Does nothing until setCardInfo has stored cardVo.
     */
    fun onRepayNowClick() {
        uiState.value.let {
            it.cardVo?.let { card ->
                showDialog(DialogType.RepayDialog(card))
                AnalyticsTracker.event("账单详情页_%s".format("立即还款"))
                    .billType(card.billTypeName)
                    .send()
            }
        }
    }

    /**
     * Ordered bills must be repaid in sequence. An ordered bill whose isRepaid is false or null
     * only shows a toast. Otherwise the dialog gets a copy of the card scoped to this bill's
     * billPeriodId.
     */
    fun onRepayBillClick(billInfo: BillInfo) {
        if (billInfo.isOrdered == true && billInfo.isRepaid != true) {
            showToast("请按顺序还款")
            return
        }
        uiState.value.let {
            it.cardVo?.let { card ->
                showDialog(DialogType.RepayDialog(card.copy(billPeriodId = billInfo.billPeriodId)))
                AnalyticsTracker.event("账单详情页_中部列表_%s".format("还款"))
                    .billType(card.billTypeName)
                    .send()
            }
        }
    }

    /**
     * Editing has no ordering check. The dialog carries both the card copy scoped to the bill
     * period and the BillInfo itself.
     */
    fun onEditBillClick(billInfo: BillInfo) {
        uiState.value.cardVo?.let {
            showDialog(DialogType.SetBillDialogType(it.copy(billPeriodId = billInfo.billPeriodId), billInfo))
            AnalyticsTracker.event("账单详情页_中部列表_%s".format("修改"))
                .billType(it.billTypeName)
                .send()
        }
    }

    /**
     * The local needRefresh captures isEditing before the toggle, so it means "was editing".
     * Example: with isEditing false, the edit event is logged and isEditing flips to true; if
     * logged in, the state's needRefresh is also set and NavLoanPlanEdit is requested. With
     * isEditing true, the done event is logged and isEditing only flips back.
     */
    fun onLoanPlanEditClick() {
        launch(block = {
            var needRefresh = uiState.value.isEditing
            AnalyticsTracker.event("账单详情页_还款计划_%s".format(if (needRefresh) "完成" else "编辑"))
                .billType(uiState.value.cardVo?.billTypeName)
                .send()
            uiState.update {
                it.copy(
                    isEditing = !it.isEditing,
                )
            }
            if (!needRefresh && LoginHelper.isLogin()) {
                uiState.update {
                    it.copy(
                        needRefresh = true
                    )
                }
                dispatchEvent(Event.NavLoanPlanEdit)
            }
        })
    }

    /**
     * Passes cardVo as setCardInfo stored it, so the receiver gets the encoded cardId.
     */
    fun onMoreClick() {
        uiState.value.cardVo?.let {
            dispatchEvent(Event.NavEditCard(it))
            AnalyticsTracker.event("账单详情页_更多")
                .billType(it.billTypeName)
                .send()
        }
    }

    /**
     * Requests Close, which is a different event from the Back that navigateBack sends.
     */
    fun onBackClick() {
        dispatchEvent(Event.Close)
    }

    /**
     * cardId and period are written before the coroutine starts, so reload and loadGroupTrans can
     * read them even if the fetch fails. The passed cardVo only seeds the title; the stored cardVo
     * comes from the fetched detail.
     */
    fun loadData(cardId: Long, period: Int, cardVo: NewCardVo?) {
        uiState.update { it.copy(cardId = cardId, period = period) }
        launch(
            block = {
                updateTitle(cardVo)
                val resp = withContext(Dispatchers.IO) {
                    CardRepository.instance().fetchCardDetail(
                        ApiRequest(
                            RequestConfig.Default.get(),
                            CardDetailParams(cardId, period)
                        )
                    )
                }
                if (resp.isSuccess && resp.data != null) {
                    // queryBills launches its own coroutine, so setCardInfo updates state without
                    // waiting for the bills.
                    queryBills(cardId, period)
                    setCardInfo(resp.data)
                } else if (resp.code == "999995") {
                    Handler(Looper.getMainLooper()).postDelayed({
                        showToast("该卡片已删除！")
                    }, 100)
                    navigateBack()
                } else {
                    // Any other failure, including success with null data, leaves state untouched
                    // and only shows a toast.
                    showToast("数据加载失败，请稍后再试")
                }
            },
            errorHandler = { _, error ->
                showToast("数据加载失败，请稍后再试")
                AppLog.e("TransDetail", "MyMoneySms", "CardDetailVM", error)
            }
        )
    }

    /**
     * Only a successful response changes state, including setting loading to false.
     */
    private fun queryBills(cardId: Long, billPeriod: Int) {
        launch(
            block = {
                val resp = withContext(Dispatchers.IO) {
                    CardRepository.instance().fetchBills(
                        ApiRequest(
                            RequestConfig.Default.get(),
                            BillQueryParams(cardId, billPeriod)
                        )
                    )
                }
                if (resp.isSuccess) {
                    val groups = mapBillsToGroups(resp.data)
                    // 计算新的游标
                    val newCursor = groups.lastOrNull()?.cursor
                    uiState.update {
                        it.copy(
                            loading = false,
                            cursor = newCursor,
                            groups = groups
                        )
                    }
                }
            },
            errorHandler = { _, error ->
                AppLog.e("TransDetail", "MyMoneySms", "CardDetailVM", error)
            }
        )
    }

    /**
     * periodBills wins over bills when both are non-empty. A null id becomes -1, and every group
     * is built with false as its second argument. Null data, or two empty or null lists, give an
     * empty list.
     */
    private fun mapBillsToGroups(data: BillQueryData?): List<TransGroup> {
        val result = mutableListOf<TransGroup>()
        data?.apply {
            if (!periodBills.isNullOrEmpty()) {
                result += periodBills.map {
                    TransGroup(it.id ?: -1, false, it)
                }
            } else if (!bills.isNullOrEmpty()) {
                result += bills.map {
                    TransGroup(it.id ?: -1, false, it)
                }
            }
        }
        return result
    }

    /**
     * Reuses the stored cardId and period. The stored cardVo only feeds updateTitle, which never
     * reads its cardId.
     */
    fun reload() {
        uiState.value.let {
            loadData(it.cardId, it.period, it.cardVo)
        }
    }

    /**
     * Toggles expanded on a copy of the list and publishes it before fetching. The fetch starts
     * whenever trans is still null, whether the toggle opens or closes the row. Once trans is set,
     * even to an empty list, later toggles never fetch again.
     */
    fun expand(groupIndex: Int) {
        launch(
            block = {
                val newGroups = uiState.value.groups.toMutableList()
                if (isValidIndex(groupIndex, newGroups)) {
                    val group = newGroups[groupIndex]
                    newGroups[groupIndex] = group.copy(expanded = !group.expanded)
                    uiState.update { it.copy(groups = newGroups) }
                    // 不为空已加载过
                    if (group.trans == null) {
                        loadGroupTrans(groupIndex, group)
                    }
                } else {
                    AppLog.w("TransDetail", "MyMoneySms", "CardDetailVM", "Click Error Group: $groupIndex")
                }
            },
            errorHandler = { _, error ->
                AppLog.e("TransDetail", "MyMoneySms", "CardDetailVM", error)
            }
        )
    }

    /**
     * 加载账单组的交易
     */
    private fun loadGroupTrans(groupIndex: Int, group: TransGroup) {
        // A group for which mutex.holdsLock is true is skipped. lock and unlock bracket the
        // request, and unlock is repeated in the error handler so a thrown request does not leave
        // the group locked.
        launch(
            block = block@{
                if (mutex.holdsLock(group)) {
                    return@block
                }
                mutex.lock(group)
                // Reads the raw cardId set by loadData from state at request time, not the encoded
                // one in cardVo.
                val resp = withContext(Dispatchers.IO) {
                    CardRepository.instance().fetchTrans(
                        ApiRequest(
                            RequestConfig.Default.get(),
                            TransParams(
                                state.value.cardId,
                                group.id
                            )
                        )
                    )
                }
                if (resp.isSuccess) {
                    AppLog.d("CardDetailVM", "Trans: ${resp.data}")
                    // The list is re-read after the request because it may have been replaced in
                    // the meantime, for example by reload. The result is written only if the same
                    // index still holds a group with the same id. Null data is stored as an empty
                    // list, so the group counts as loaded.
                    val newGroups = uiState.value.groups.toMutableList()
                    if (isValidIndex(groupIndex, newGroups)) {
                        val newGroup = newGroups[groupIndex]
                        if (newGroup.id == group.id) {
                            newGroups[groupIndex] = newGroup.copy(trans = resp.data ?: emptyList())
                            uiState.update { it.copy(groups = newGroups) }
                        } else {
                            AppLog.w(
                                "TransDetail", "MyMoneySms", "CardDetailVM",
                                "Update Id is not same: ${newGroup.id}, ${group.id}"
                            )
                        }
                    }
                }
                mutex.unlock(group)
            },
            errorHandler = { _, error ->
                AppLog.e("TransDetail", "MyMoneySms", "CardDetailVM", error)
                mutex.unlock(group)
            }
        )
    }

    /**
     * The notice is cleared 3000 ms after it is set. Each call schedules its own clear,
     * independent of other calls.
     */
    fun updateNotice(msg: String) {
        AppLog.d("CardDetailVM", "updateNotice: $msg")
        launch(block = {
            uiState.update {
                it.copy(
                    notice = msg
                )
            }
            delay(3000)
            uiState.update {
                it.copy(
                    notice = ""
                )
            }
        })
    }

    /**
     * Example: for three groups, indexes 0 to 2 pass and -1 or 3 fail. An empty list rejects every
     * index.
     */
    fun isValidIndex(index: Int, groups: List<TransGroup>) =
        groups.isNotEmpty() && index >= 0 && index < groups.size

    /**
     * After a bill update, this only resets the dialog to Idle.
     */
    override fun onBillUpdated() {
        showDialog(DialogType.Idle)
    }

    /**
     * Hands the ready card to NavBillImport.
     */
    override fun onCardDataReady(cardVo: NewCardVo) {
        dispatchEvent(Event.NavBillImport(cardVo))
    }

    /**
     * Replaces whatever dialog state was held; a single dialog field exists.
     */
    fun showDialog(dialogType: DialogType) {
        uiState.update {
            it.copy(
                dialog = dialogType
            )
        }
    }

    /**
     * The cardId is converted to a string and passed through CardIdCodec.encode before storing.
     * Every cardVo read from state therefore carries the encoded id, while state.cardId keeps the
     * raw one.
     */
    fun setCardInfo(vo: NewCardVo) {
        updateTitle(vo)
        // 使用编码后的卡片 ID
        val reportCardId = CardIdCodec.encode(vo.cardId.toString())
        val newCardVo = vo.copy(cardId = reportCardId)
        uiState.update {
            it.copy(
                cardVo = newCardVo
            )
        }
    }

    /**
     * For cardType 1 the title is the name plus 信用卡, followed by a space and cardNo when present;
     * name X with cardNo 1234 gives X信用卡 1234. Otherwise, if the name is non-empty, cardType 2
     * with a non-empty showSubName uses showSubName alone, and every other case uses showSubName,
     * a space and showBillName. An empty or null name keeps showBillName, and a null vo leaves the
     * title unchanged.
     */
    fun updateTitle(newCardVo: NewCardVo?) {
        val vo = newCardVo ?: return
        var showCardName = vo.showBillName
        if (vo.cardType?.equals(1) == true) {
            // 名称 + 信用卡，有卡号时再加卡号
            showCardName = if (vo.cardNo.isNullOrEmpty())
                (vo.name ?: "") + "信用卡"
            else
                (vo.name ?: "") + "信用卡 " + vo.cardNo
        } else if (!vo.name.isNullOrEmpty()) {
            if (vo.cardType?.equals(2) == true && vo.showSubName.isNotEmpty()) {
                showCardName = vo.showSubName
            } else {
                showCardName = vo.showSubName + " " + vo.showBillName
            }
        }
        uiState.update {
            it.copy(
                title = showCardName
            )
        }
    }

    /**
     * Values held in CardDetailState.dialog. The card-bearing variants carry the card copy that
     * the dialog acts on.
     */
    sealed class DialogType {
        object Idle : DialogType()

        data class RepayDialog(
            val newCardVo: NewCardVo
        ) : DialogType()

        data class SetBillDialogType(
            val newCardVo: NewCardVo,
            val billInfo: BillInfo? = null
        ) : DialogType()

        data class PartRepayDialog(
            val newCardVo: NewCardVo
        ) : DialogType()
    }

    /**
     * Requests delivered through events by dispatchEvent.
     */
    sealed class Event {
        object Back : Event()

        data class NavEditCard(val cardVo: NewCardVo) : Event()

        data class NavBillImport(val cardVo: NewCardVo) : Event()

        data class NavOnlineService(val config: AdOperationInfo.Config) : Event()

        object NavLoanPlanEdit : Event()

        object Close : Event()
    }

    /**
     * Sent on the card-deleted response code in loadData.
     */
    private fun navigateBack() {
        dispatchEvent(Event.Back)
    }
}
