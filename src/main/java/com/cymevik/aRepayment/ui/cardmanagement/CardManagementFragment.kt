/*
 * Shows the card management screen in Compose and turns one-off view model events into navigation,
 * toasts and analytics. Once the view exists it starts loading, observes the event LiveData with
 * the view lifecycle and reloads on a set of named app events about bills, cards and login. Dialog
 * state lives in the view model's state flow, which the host activity queries through
 * dismissDialogIfShown. Time on screen is measured from each resume to the next pause.
 */
package com.cymevik.aRepayment.ui.cardmanagement

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.compose.ui.platform.ComposeView
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import com.cymevik.aRepayment.ui.cardmanagement.vm.CardManagementVM
import com.cymevik.aRepayment.ui.web.ApplyCardAndLoanWebBrowserActivity
import com.cymevik.repayment.base.ui.base.BaseFragment
import kotlinx.coroutines.launch
import unnamed.AppRouter
import unnamed.AppTheme
import unnamed.CardManagementScreen
import unnamed.EventTracker
import unnamed.OnlineServiceHelper
import unnamed.ToastUtil
import unnamed.ViewModelResolver
import unnamed.observeEvents

class CardManagementFragment : BaseFragment() {

    companion object {
        fun newInstance() = CardManagementFragment()
    }

    private val viewModel: CardManagementVM by lazy {
        ViewModelResolver.getViewModel(this, CardManagementVM::class, null, null)
    }

    /**
     * Set at construction but overwritten on every resume before it is read.
     */
    private var pageStartTime = System.currentTimeMillis()
    private var hasTrackedBrowse = false // 用于埋点的防抖标记


    /**
     * Returns true after closing an open dialog by setting NoDialog, so the caller skips its own
     * close handling; returns false when no dialog was shown.
     */
    fun dismissDialogIfShown(): Boolean {
        val currentState = viewModel.stateFlow.value.dialogType
        return if (currentState != CardManagementVM.DialogType.NoDialog) {
            viewModel.showDialog(CardManagementVM.DialogType.NoDialog)
            true
        } else {
            false
        }
    }

    private fun requestData() {
        viewModel.loadData()

        // The loading indicator is shown only when hosted by CardManagementActivity, not when the
        // fragment sits in another activity.
        if (requireActivity() is CardManagementActivity) {
            viewModel.showLoading()
        }
    }

    private fun subscribeUi() {
        // Observed with viewLifecycleOwner so the observer goes away with the view and is not
        // doubled when the view is recreated.
        viewModel.eventLiveData.observe(viewLifecycleOwner) { uiEvent ->
            when (uiEvent) {
                CardManagementVM.Event.Back -> {
                    requireActivity().onBackPressed()
                }

                CardManagementVM.Event.Idle -> {
                    AppRouter.openAddBillHome(requireContext())
                }

                is CardManagementVM.Event.NavOnlineService -> {
                    OnlineServiceHelper.openOnlineService(
                        hostContext,
                        uiEvent.config
                    )
                    EventTracker.click("卡片管理页_联系客服").send()
                }

                is CardManagementVM.Event.NavCardDetail -> {
                    val cardVo = uiEvent.cardVo
                    // Card type 4 opens its jumpUrl in a web page in a new task instead of the
                    // native detail; with an empty or null URL the user only gets a toast.
                    if (cardVo.cardType == 4) {
                        if (cardVo.jumpUrl.isNullOrEmpty()) {
                            ToastUtil.showCenterToast("暂时无法操作，请稍后再试")
                        } else {
                            ApplyCardAndLoanWebBrowserActivity.launchUrlInNewTask(hostContext, cardVo.jumpUrl)
                        }
                    } else {
                        // Other cards navigate only when both id and type are present; otherwise
                        // the tap does nothing.
                        if (cardVo.cardId != null && cardVo.cardType != null) {
                            AppRouter.navigateNewCardDetail(
                                hostContext, cardVo.cardId!!,
                                cardVo.cardType!!, cardVo
                            )
                        }
                    }
                }

                CardManagementVM.Event.Dismiss -> {
                    AppRouter.openAddOrEditCreditRemind(hostContext)
                }

                CardManagementVM.Event.Loaded -> {
                    // Each Loaded event starts another coroutine that lives until the fragment is
                    // destroyed; the shared flag limits the browse event to one send per fragment
                    // instance, tagged by whether the list was empty at that moment.
                    lifecycleScope.launch {
                        // 使用 repeatOnLifecycle，在 Fragment 可见时执行埋点
                        repeatOnLifecycle(Lifecycle.State.RESUMED) {
                            // 使用 hasTrackedBrowse 标志位来保证只执行一次
                            if (!hasTrackedBrowse) {
                                hasTrackedBrowse = true // 将标志位设为 true，避免重复埋点

                                val cardList = viewModel.stateFlow.value.cardVoList
                                val eventAttr = when {
                                    cardList.isEmpty() -> "无账单"
                                    else -> "有账单"
                                }
                                EventTracker.view("卡片管理页_浏览").attribute(eventAttr).send()
                            }
                        }
                    }
                }
            }
        }

        // Any of these named events, covering bill, card and login changes, triggers a reload.
        observeEvents(
            events = arrayOf(
                "com.cymevik.aRepayment.newBillAddSuccess",
                "com.cymevik.aRepayment.billUpdateSuccess",
                "com.cymevik.aRepayment.cardRestoreSuccess",
                "com.cymevik.aRepayment.newCardDeleteSuccess",
                "com.cymevik.aRepayment.newBillImportFinished",
                "com.cymevik.aRepayment.userLoginSuccess",
                "com.cymevik.aRepayment.userLogoutSuccess"
            )
        ) {
            viewModel.reload()
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // The whole UI is one ComposeView drawn by CardManagementScreen from the same view model
        // in the light theme.
        return ComposeView(requireContext()).apply {
            setContent {
                AppTheme(isLight = true) {
                    CardManagementScreen(vm = viewModel)
                }
            }
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Loading starts before the observers attach; LiveData still hands the latest value to a
        // new active observer.
        requestData()
        subscribeUi()
    }

    override fun onResume() {
        super.onResume()
        // --- 埋点1：记录进入时间 ---
        pageStartTime = System.currentTimeMillis()
    }

    override fun onPause() {
        super.onPause()
        // --- 埋点2：计算并上报停留时长 ---
        val duration = System.currentTimeMillis() - pageStartTime
        // Duration runs from the latest onResume to this pause, so each visible stretch is
        // reported separately.
        EventTracker.custom("卡片管理页_离开").duration(duration).send()
    }

}
