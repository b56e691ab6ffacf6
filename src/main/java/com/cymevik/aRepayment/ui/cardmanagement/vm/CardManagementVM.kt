/*
 * Holds the card-management screen's state and its one-shot events. Card data comes from CardApi's
 * card list, fetched on the IO context after a login check, and goes into a private
 * MutableStateFlow that the UI reads through stateFlow. Navigation and load signals go to the UI
 * through eventLiveData via dispatchEvent. Dialog requests pass through showDialog, which sends
 * cards of type 4 to the detail screen instead of opening a dialog. A bill update from the base
 * class closes any open dialog.
 */
package com.cymevik.aRepayment.ui.cardmanagement.vm

import androidx.lifecycle.MutableLiveData
import com.cymevik.aRepayment.core.web.api.model.response.MyCardBillVo
import com.cymevik.aRepayment.core.web.api.model.response.NewCardVo
import com.cymevik.aRepayment.ui.carddetail.vm.BaseBillUpdateVM
import com.cymevik.repayment.base.model.adv.AdOperationInfo
import com.cymevik.repayment.base.model.api.BaseViewModel
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.withContext
import unnamed.AccountHelper
import unnamed.EventTracker
import unnamed.ApiRequest
import unnamed.AppDispatchers
import unnamed.CardApi
import unnamed.CardListParam
import unnamed.TLogger
import unnamed.RequestCommonHeader

class CardManagementVM : BaseBillUpdateVM() {

    /**
     * Only this class writes the state; collectors see it through the read-only stateFlow.
     */
    private val uiState = MutableStateFlow(CardManagementUiState())
    val stateFlow: StateFlow<CardManagementUiState> = uiState

    /**
     * LiveData keeps only the latest value, so a later dispatch replaces an event that has not yet
     * been observed.
     */
    val eventLiveData = MutableLiveData<Event>()

    companion object {}

    sealed class DialogType {
        /**
         * 无弹窗
         */
        object NoDialog : DialogType()

        data class RepayDialog(val newCardVo: NewCardVo) : DialogType()

        data class PartRepayDialog(val newCardVo: NewCardVo) : DialogType()

        data class SetBillDialogType(val newCardVo: NewCardVo) : DialogType()
    }

    sealed class Event {
        object Loaded : Event()

        object Dismiss : Event()

        object Back : Event()

        object Idle : Event()

        /**
         * 跳转到卡片详情
         */
        data class NavCardDetail(val cardVo: NewCardVo) : Event()

        /**
         * 在线客服
         */
        data class NavOnlineService(val config: AdOperationInfo.Config) : Event()
    }

    /**
     * 显示弹窗
     */
    fun showDialog(dialogType: DialogType) {
        // Only the three card-carrying types yield a card; NoDialog gives null and skips the type
        // check below.
        val cardVo: NewCardVo? = when {
            dialogType is DialogType.RepayDialog -> {
                dialogType.newCardVo
            }

            dialogType is DialogType.PartRepayDialog -> dialogType.newCardVo

            dialogType is DialogType.SetBillDialogType -> dialogType.newCardVo

            else -> {
                null
            }
        }
        cardVo?.apply {
            if (cardType == 4) {
                // 卡片类型为4时跳转到卡片详情
                dispatchEvent(Event.NavCardDetail(cardVo))
                // Returning here leaves dialogType unchanged: a RepayDialog for a card whose
                // cardType is 4 emits NavCardDetail, and whatever dialog was already showing
                // stays.
                return
            }
        }
        uiState.update {
            it.copy(
                dialogType = dialogType
            )
        }
    }

    /**
     * After a bill update the dialog closes: it resets to NoDialog, which carries no card and so
     * cannot trigger the type 4 navigation.
     */
    override fun onBillUpdated() {
        showDialog(DialogType.NoDialog)
    }

    /**
     * 返回
     */
    fun onBack() {
        dispatchEvent(Event.Back)
    }

    fun trackCardBill(
        actionEvent: String,
        cardVo: NewCardVo,
        billTypeName: String?,
        billType: Int?
    ) {
        // actionEvent is a format pattern. With "%s_%s", a card billTypeName of "A" and a
        // billTypeName of "B", the event name is "A_B". A pattern with more than two placeholders
        // throws.
        EventTracker.event(
            String.format(
                actionEvent, cardVo.billTypeName, billTypeName
            )
        ).run {
            setCustomParam(MyCardBillVo.getBillTypeText(billType))
        }.record()
    }

    /**
     * 通知事件
     */
    fun dispatchEvent(event: Event) {
        launch(
            action = {
                eventLiveData.value = event
            }
        )
    }

    /**
     * 加载数据
     */
    fun loadData() {
        launch(
            action = {
                if (!AccountHelper.isLoggedIn()) {
                    // 未登录不加载数据
                    uiState.update {
                        // Builds a fresh state instead of copying the old one, so any card list
                        // from an earlier load is dropped while the user is logged out.
                        CardManagementUiState(
                            loading = false
                        )
                    }
                    // Loaded is sent on every path here: logged out, success, a failed result and
                    // the catch block.
                    dispatchEvent(Event.Loaded)
                    return@launch
                }
                // 获取信用卡列表
                val result = withContext(AppDispatchers.ioContext) {
                    CardApi.getInstance().getCardList(
                        ApiRequest(
                            RequestCommonHeader.create(),
                            CardListParam()
                        )
                    )
                }
                if (result.isSuccess()) {
                    // A result that is not a success skips this update, so loading and the
                    // previous list stay as they were, while Loaded is still sent below.
                    uiState.update {
                        it.copy(
                            loading = false,
                            cardVoList = result.getData() ?: emptyList()
                        )
                    }
                }
                dispatchEvent(Event.Loaded)
            },
            catchBlock = {
                dispatchEvent(Event.Loaded)
                showCenterToast("数据加载失败，请稍后再试", true)
                TLogger.error(
                    "CardDetail",
                    "MyMoneySms",
                    "CardManagementVM",
                    it
                )
            }
        )
    }

    /**
     * 添加一张信用卡
     */
    fun onAddCard() {
        // Adding a card only emits Dismiss; no state changes here.
        dispatchEvent(Event.Dismiss)
    }

    /**
     * 加载UI数据
     */
    fun reload() {
        loadData()
    }

    fun showLoading() {
        // Only showBackIcon changes; the loading flag is left as it is.
        uiState.update {
            it.copy(
                showBackIcon = true
            )
        }
    }

}
