/*
 * Shows the card management screen as Compose content that reads a CardManagementVM. Once the view
 * exists, it asks the view model to load data and marks it standalone when the host is
 * CardManagementActivity. It then maps the view model's events to navigation, links, toasts and
 * analytics, and calls refresh when bill, card or login broadcasts arrive. resetStateIfNeeded lets
 * the host use a back press to return the UI state to Default. onResume and onPause bracket a
 * stay-duration analytics event.
 */
package com.beltezo.sms.ui.cardmanagement

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.compose.ui.platform.ComposeView
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import com.fenritra.base.ui.base.BaseFragment
import com.beltezo.sms.ui.cardmanagement.vm.CardManagementVM
import com.beltezo.sms.ui.web.ApplyCardAndLoanWebBrowserActivity
import kotlinx.coroutines.launch
import org.koin.androidx.viewmodel.ext.android.viewModel
import unnamed.AnalyticsTracker
import unnamed.AppTheme
import unnamed.CardManagementScreen
import unnamed.CardRouter
import unnamed.CustomerService
import unnamed.FeedbackHelper
import unnamed.LinkHandler
import unnamed.ToastUtil
import unnamed.observeBroadcasts

class CardManagementFragment() : BaseFragment() {
    companion object {
        fun create() = CardManagementFragment()
    }

    private val viewModel: CardManagementVM by viewModel()

    /**
     * Returns true only when it switched a non-Default state back to Default, so the caller treats
     * the press as handled. A second press then finds Default and returns false.
     */
    fun resetStateIfNeeded(): Boolean = with(viewModel) {
        if (state().value.uiState() != CardManagementVM.UiState.Default) {
            setUiState(CardManagementVM.UiState.Default)
            true
        } else {
            false
        }
    }

    private fun initData() {
        viewModel.loadData()
        // Other host activities leave the view model unmarked.
        if (requireActivity() is CardManagementActivity) {
            viewModel.markStandalone()
        }
    }

    private fun subscribeUi() = with(viewModel) {
        events().observe(this@CardManagementFragment) {
            when (it) {
                CardManagementVM.UiEvent.Back -> requireActivity().onBackPressed()
                // Reports the browse event once, the first time the page is resumed.
                CardManagementVM.UiEvent.Loaded -> lifecycleScope.launch {
                    // The block reruns on every resume, and each Loaded event starts another
                    // collector. browseReported keeps it to one send per fragment instance,
                    // labelled by whether bills is empty at that moment.
                    repeatOnLifecycle(Lifecycle.State.RESUMED) {
                        if (!browseReported) {
                            browseReported = true
                            AnalyticsTracker.view("卡片管理页_浏览")
                                    .label(if (viewModel.state().value.bills().isEmpty()) "无账单" else "有账单")
                                    .send()
                        }
                    }
                }
                CardManagementVM.UiEvent.Service -> CardRouter.openService(requireContext())
                is CardManagementVM.UiEvent.Contact -> {
                    CustomerService.contact(mContext, it.url)
                    AnalyticsTracker.click("卡片管理页_联系客服")
                }
                CardManagementVM.UiEvent.Feedback -> FeedbackHelper.open(mContext)
                is CardManagementVM.UiEvent.OpenLink -> LinkHandler.open(mContext, it.link)
                is CardManagementVM.UiEvent.OpenCardDetail -> with(it.vo) {
                    // Card type 4 opens jumpUrl in a new-task browser, or shows a toast when the
                    // URL is null or empty. Other cards reach card detail only when cardId and
                    // cardType are both non-null; otherwise nothing happens.
                    if (cardType == 4) {
                        if (jumpUrl.isNullOrEmpty()) {
                            ToastUtil.show("暂时无法操作，请稍后再试")
                        } else {
                            ApplyCardAndLoanWebBrowserActivity.launchInNewTask(mContext, it.vo.jumpUrl)
                        }
                    } else if (cardId != null && cardType != null) {
                        CardRouter.openCardDetail(mContext, cardId, cardType, it.vo)
                    }
                }
                else -> Unit
            }
        }

        // Each listed broadcast, such as a bill being added or a user logging out, calls refresh
        // so the screen shows changes made elsewhere.
        observeBroadcasts(arrayOf("com.beltezo.sms.newBillAddSuccess",
                "com.beltezo.sms.billUpdateSuccess",
                "com.beltezo.sms.cardRestoreSuccess",
                "com.beltezo.sms.newCardDeleteSuccess",
                "com.beltezo.sms.newBillImportFinished",
                "com.beltezo.userLoginSuccess",
                "com.beltezo.userLogoutSuccess")) {
            refresh()
        }
    }

    /**
     * A plain field, so a newly created fragment instance starts at false and can report the
     * browse event again.
     */
    private var browseReported = false

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View = ComposeView(requireContext()).apply {
        setContent {
            AppTheme(transparentSystemBars = true) {
                CardManagementScreen(viewModel)
            }
        }
    }

    /**
     * Set at construction and reset in each onResume, so onPause reports the time since the last
     * resume. For example, a resume at 1000 ms and a pause at 4500 ms send a duration of 3500.
     */
    private var resumeTimeMillis = System.currentTimeMillis()

    override fun onPause() {
        super.onPause()
        AnalyticsTracker.stay("卡片管理页_离开")
                .duration(System.currentTimeMillis() - resumeTimeMillis)
                .send()
    }

    override fun onResume() {
        super.onResume()
        resumeTimeMillis = System.currentTimeMillis()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        initData()
        subscribeUi()
    }
}
