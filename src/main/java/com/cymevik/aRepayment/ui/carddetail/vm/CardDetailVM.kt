/*
 * Drives a card detail screen. loadData fetches the card from the demo or real endpoint, and only
 * after that succeeds fetches its bill list. toGroups turns the bills into expandable groups,
 * whose transactions are fetched when a group is first expanded. Screen data, including the open
 * dialog, lives in one CardDetailUiState that is changed through copy-based updates, while
 * one-shot navigation goes through eventLiveData. Click handlers read cardVo from that state and
 * do nothing while it is null, and results written back from concurrent loads are checked against
 * the current list.
 */
package com.cymevik.aRepayment.ui.carddetail.vm

import android.os.Handler
import android.os.Looper
import androidx.lifecycle.MutableLiveData
import com.cymevik.aRepayment.core.web.api.model.response.NewCardVo
import com.cymevik.repayment.base.model.adv.AdOperationInfo
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.sync.Mutex
import kotlinx.coroutines.withContext
import unnamed.ApiRequest
import unnamed.AppDispatchers
import unnamed.BillGroup
import unnamed.BillListRequest
import unnamed.BillTransRequest
import unnamed.BillsVo
import unnamed.CardApi
import unnamed.CardDetailRequest
import unnamed.EventTracker
import unnamed.LoanOrLifeCardBillInfo
import unnamed.RequestCommonHeader
import unnamed.TLogger

class CardDetailVM : BaseBillUpdateVM() {

    /**
     * One-shot signals, kept out of the state flow; LoadFinished is sent after each loadData
     * attempt whether it succeeds, fails or throws.
     */
    sealed class Event {
        object Idle : Event()
        object NavClose : Event()
        object NavBack : Event()

        object NavRefresh : Event()
        object LoadFinished : Event()
        data class NavEditCard(val cardVo: NewCardVo) : Event()

        data class NavOnlineService(var config: AdOperationInfo.Config) : Event()
    }

    /**
     * Held in the UI state and replaced by showDialog, so at most one dialog is current;
     * NoneDialog means none is shown.
     */
    sealed class DialogType {
        object NoneDialog : DialogType()
        data class GuideAddBillDialog(val from: String) : DialogType()
        data class RepayDialog(val newCardVo: NewCardVo) : DialogType()
        data class PartRepayDialog(val newCardVo: NewCardVo) : DialogType()

        data class SetBillDialogType(
            val newCardVo: NewCardVo,
            val billInfo: LoanOrLifeCardBillInfo? = null,
        ) : DialogType()
    }

    /**
     * Serialises transaction loads across all groups: each holder locks with its own BillGroup as
     * owner and must unlock with that same object, otherwise unlock throws.
     */
    private val groupLoadMutex = Mutex()
    /**
     * Ids of groups with a transaction request in flight, checked before the mutex so a repeat
     * expand of the same group is dropped rather than queued.
     */
    private val loadingGroupIds = mutableSetOf<Long>()

    private val mutableState = MutableStateFlow(CardDetailUiState())
    val uiState: StateFlow<CardDetailUiState> = mutableState
    val eventLiveData = MutableLiveData<Event>()

    /**
     * Assigns value rather than calling postValue, so the launched block must run on the main
     * thread for LiveData to accept it.
     */
    fun dispatchEvent(event: Event) {
        launch {
            eventLiveData.value = event
        }
    }

    /**
     * The ids and demo flag go into state first so reloadData and loadGroupTrans can reuse them.
     */
    fun loadData(cardId: Long, cardType: Int, cardVo: NewCardVo?, isDemoCard: Boolean) {
        mutableState.update {
            it.copy(
                cardId = cardId,
                cardType = cardType,
                isDemoCard = isDemoCard
            )
        }
        launch({
            // Sets the title from the caller's cardVo at once; onCardLoaded sets it again from the
            // server copy.
            updateBillName(cardVo)
            val cardResp = withContext(AppDispatchers.ioContext) {
                val request = ApiRequest(RequestCommonHeader.create(), CardDetailRequest(cardId, cardType))
                if (isDemoCard) {
                    CardApi.getInstance().queryDemoCardDetail(request)
                } else {
                    CardApi.getInstance().queryCardDetail(request)
                }
            }
            // The bill query runs in its own coroutine, so the card is stored without waiting for
            // bills.
            if (cardResp.isSuccess && cardResp.data != null) {
                queryBills(cardId, cardType, isDemoCard)
                onCardLoaded(cardResp.data)
            } else if (cardResp.code == 999995) {
                // The toast is posted 100 ms later on the main looper, while NavBack is dispatched
                // straight away.
                Handler(Looper.getMainLooper()).postDelayed({
                    showCenterToast("该卡片已删除！")
                }, 100)
                navigateBack()
            } else {
                showCenterToast("数据加载失败，请稍后再试")
            }
            dispatchEvent(Event.LoadFinished)
        }, onError = {
            dispatchEvent(Event.LoadFinished)
            showCenterToast("数据加载失败，请稍后再试")
            TLogger.logErrorThrowable(LOG_TAG, TAG, "CardDetailVM", it)
        })
    }

    /**
     * 查询账单列表
     */
    private fun queryBills(cardId: Long, cardType: Int, isDemoCard: Boolean) {
        launch({
            val resp = withContext(AppDispatchers.ioContext) {
                val request = ApiRequest(RequestCommonHeader.create(), BillListRequest(cardId, cardType))
                val api = CardApi.getInstance()
                when (isDemoCard) {
                    true -> api.queryDemoBills(request)
                    false -> api.queryBills(request)
                }
            }
            if (resp.isSuccess) {
                val billGroups = toGroups(resp.data)
                // The first group supplies latestBillInfo, so server order decides which bill
                // counts as latest; no groups gives null.
                val latestBillInfo = billGroups.firstOrNull()
                    ?.billInfo
                mutableState.update {
                    it.copy(
                        loading = false, latestBillInfo = latestBillInfo,
                        billGroupData = billGroups,
                    )
                }
            }
        }, onError = {
            TLogger.logErrorThrowable(LOG_TAG, TAG, "CardDetailVM", it)
        })
    }

    /**
     * Null bills give an empty list. Credit card bills take precedence: loan or life bills are
     * used only when the credit card list is null or empty, so the two kinds never mix. A bill
     * without billId gets groupId -1.
     */
    private fun toGroups(bills: BillsVo?): List<BillGroup> {
        val billGroups = mutableListOf<BillGroup>()
        if (bills != null) {
            if (!bills.creditCardBillInfoList.isNullOrEmpty()) {
                bills.creditCardBillInfoList.forEach { 
                    billGroups.add(
                        BillGroup(
                            groupId = it.billId ?: -1L,
                            billInfo = it,
                        )
                    )
                }
            } else if (!bills.loanOrLifeCardBillInfoList.isNullOrEmpty()) {
                bills.loanOrLifeCardBillInfoList.forEach { 
                    billGroups.add(
                        BillGroup(
                            groupId = it.billId ?: -1L,
                            billInfo = it,
                        )
                    )
                }
            }
        }
        return billGroups
    }

    /**
     * Accepts only a valid position, e.g. size 3 accepts 0 to 2 and rejects 3 and -1.
     */
    private fun checkIndex(index: Int, list: List<BillGroup>) =
        list.isNotEmpty() && index >= 0 && index < list.size

    
    fun expand(index: Int) {
        launch({
            val list = uiState.value.billGroupData.toMutableList()
            if (checkIndex(index, list)) {
                val group = list[index]
                list[index] = group.copy(expand = !group.expand)
                mutableState.update { 
                    it.copy(billGroupData = list)
                }
                // Checks the group read before the toggle, so collapsing a never-loaded group also
                // fetches; a non-null transList, even empty, is not fetched again.
                if (group.transList == null) {
                    loadGroupTrans(index, group)
                }
            } else {
                TLogger.logWarn(LOG_TAG, TAG, "CardDetailVM", "Click Error Group: $index")
            }
        }, onError = {
            TLogger.logErrorThrowable(LOG_TAG, TAG, "CardDetailVM", it)
        })
    }

    /**
     * 加载账单对应的交易列表
     */
    private fun loadGroupTrans(index: Int, group: BillGroup) {
        launch({
            // add returns false when the id is already present, which drops a concurrent load of
            // the same group.
            if (!loadingGroupIds.add(group.groupId)) {
                return@launch
            }
            // Different groups wait here for each other, so one transaction request runs at a
            // time.
            groupLoadMutex.lock(group)
            val transResp = withContext(AppDispatchers.ioContext) {
                CardApi.getInstance()
                    .queryBillTrans(
                        ApiRequest(
                            RequestCommonHeader.create(),
                            BillTransRequest(
                                uiState.value.cardId,
                                group.groupId
                            )
                        )
                    )
            }
            if (transResp.isSuccess) {
                TLogger.logDebug("CardDetailVM", "Trans: ${transResp.data}")
                // Reads the list again because it may have been replaced while the request ran,
                // for example by queryBills after a reload.
                val list = uiState.value.billGroupData.toMutableList()
                if (checkIndex(index, list)) {
                    val oldGroup = list[index]
                    // A reload can put another group at this index; writing only on a matching id
                    // keeps transactions off the wrong bill.
                    if (oldGroup.groupId == group.groupId) {
                        // A null payload is stored as an empty list, which still marks the group
                        // as loaded.
                        list[index] = oldGroup.copy(transList = transResp.data.orEmpty())
                        mutableState.update {
                            it.copy(billGroupData = list)
                        }
                    } else
                    TLogger.logWarn(
                        LOG_TAG,
                        TAG,
                        "CardDetailVM",
                        "Update Id is not same: ${oldGroup.groupId}, ${group.groupId}"
                    )
                }
            }
            // Both steps repeat in onError so a failed load can be retried on the next expand.
            loadingGroupIds.remove(group.groupId)
            groupLoadMutex.unlock(group)
        }, onError = {
            TLogger.logErrorThrowable(LOG_TAG, TAG, "CardDetailVM", it)
            loadingGroupIds.remove(group.groupId)
            groupLoadMutex.unlock(group)
        })
    }


    fun onRefreshClick() {
        dispatchEvent(Event.NavRefresh)
    }

    /**
     * A demo card gets the add-bill guide instead of the edit screen; the tracker event is sent in
     * both cases.
     */
    fun onMoreClick() {
        val cardVo = uiState.value.cardVo
        if (cardVo != null) {
            if (uiState.value.isDemoCard) {
                showDialog(DialogType.GuideAddBillDialog("贷款示例页_更多"))
            } else {
                dispatchEvent(Event.NavEditCard(cardVo))
            }
            EventTracker.event("账单详情页_更多")
                .value(cardVo.getBillTypeNameCompatDemoCard(uiState.value.isDemoCard))
                .send()
        }
    }

    fun onLoanPlanEditClick() {
        launch {
            val state = uiState.value
            // The label comes from the mode before the toggle below, so it names the action taken:
            // finishing in edit mode, editing otherwise.
            EventTracker.event("账单详情页_还款计划_${if (uiState.value.isLoanPlanEditMode) "完成" else "编辑"}")
                .value(state.cardVo?.getBillTypeNameCompatDemoCard(state.isDemoCard).orEmpty())
                .send()
            if (!state.isDemoCard) {
                mutableState.update { it.copy(isLoanPlanEditMode = !it.isLoanPlanEditMode) }
            } else {
                showDialog(DialogType.GuideAddBillDialog("贷款示例页_编辑"))
            }
        }
    }

    fun onBillEditClick(billInfo: LoanOrLifeCardBillInfo) {
        val cardVo = uiState.value.cardVo
        if (cardVo != null) {
            // Copies the card with this bill as its myCardBillRespVo, so the dialog edits the chosen
            // bill rather than the card's current one.
            val newCardVo = cardVo.copy(myCardBillRespVo = billInfo.toCardBillVo())
            showDialog(DialogType.SetBillDialogType(newCardVo, billInfo))
            EventTracker.event("账单详情页_中部列表_修改").value(cardVo.billTypeName).send()
        }
    }

    fun onBillRepayClick(billInfo: LoanOrLifeCardBillInfo) {
        // Blocks only when the repay button is shown and canRepay is false or null; when showRepay
        // is false or null the dialog opens regardless of canRepay.
        if (billInfo.getShowRepay() == true && billInfo.getCanRepay() != true) {
            showCenterToast("请按顺序还款")
        } else {
            val cardVo = uiState.value.cardVo
            if (cardVo != null) {
                // Same copy as onBillEditClick, so the dialog repays the chosen bill.
                val newCardVo = cardVo.copy(myCardBillRespVo = billInfo.toCardBillVo())
                showDialog(DialogType.RepayDialog(newCardVo))
                EventTracker.event("账单详情页_中部列表_还款").value(cardVo.billTypeName).send()
            }
        }
    }

    /**
     * Repeats loadData with the values stored by the last call; the stored cardVo is null if the
     * card never loaded.
     */
    fun reloadData() {
        val value = uiState.value
        loadData(value.cardId, value.cardType, value.cardVo, value.isDemoCard)
    }

    fun onRepayNowClick() {
        val cardVo = uiState.value.cardVo
        if (cardVo != null) {
            // Unlike the per-bill actions this passes the card unchanged, so the dialog works on
            // its current bill.
            showDialog(DialogType.RepayDialog(cardVo))
            EventTracker.event("账单详情页_立即还款").value(cardVo.billTypeName).send()
        }
    }

    fun onCardLoaded(cardVo: NewCardVo?) {
        updateBillName(cardVo)

        mutableState.update { it.copy(cardVo = cardVo) }
    }


    fun dismissDialog() {
        showDialog(DialogType.NoneDialog)
    }

    override fun onBillUpdated() = dismissDialog()

    fun showDialog(dialogType: CardDetailVM.DialogType) {
        mutableState.update {
            it.copy(dialogType = dialogType)
        }
    }

    fun navigateBack() {
        dispatchEvent(Event.NavBack)
    }

    /**
     * Null leaves the title unchanged. Type 1 gives name plus 信用卡, then a space and cardNo when
     * present; name and cardNo both null give just 信用卡. Type 2 uses showSubName, falling back for
     * loanType 1 to name then showBillName, otherwise straight to showBillName. Other types give
     * showBillName when name is empty, else showBillName and showSubName joined by a space, so
     * name itself is not shown.
     */
    private fun updateBillName(cardVo: NewCardVo?) {
        if (cardVo != null) {
            val newBillName = if (cardVo.cardType == 1) {
                if (cardVo.cardNo.isNullOrEmpty()) {
                    "${cardVo.name.orEmpty()}信用卡"
                } else {
                    "${cardVo.name.orEmpty()}信用卡 ${cardVo.cardNo}"
                }
            } else if (cardVo.cardType == 2) {
                if (cardVo.loanType == 1) {
                    cardVo.showSubName
                        .ifEmpty { cardVo.name.orEmpty().ifEmpty { cardVo.showBillName } }
                } else {
                    cardVo.showSubName.ifEmpty { cardVo.showBillName }
                }
            } else if (cardVo.name.isNullOrEmpty()) {
                cardVo.showBillName
            } else {
                "${cardVo.showBillName} ${cardVo.showSubName}"
            }
            mutableState.update {
                it.copy(title = newBillName)
            }
        }
    }

    companion object {
        private const val LOG_TAG = "TransDetail"
        private const val TAG = "MyMoneySms"
    }
}
