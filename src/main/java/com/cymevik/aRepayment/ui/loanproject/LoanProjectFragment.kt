/*
 * Shows the loan project page as a Compose screen backed by LoanProjectVM, and turns the view
 * model's one-off events into navigation, toasts and analytics. Once the view exists,
 * onViewCreated starts loading and then subscribes to events, and any of several app-wide
 * broadcasts triggers a refresh. onResume and onPause together time each visible stretch and
 * report it on every pause.
 */
package com.cymevik.aRepayment.ui.loanproject

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.compose.ui.platform.ComposeView
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import com.cymevik.aRepayment.ui.loanproject.vm.LoanProjectVM
import com.cymevik.aRepayment.ui.loanproject.vm.LoanProjectVM.LoanProjectEvent
import com.cymevik.aRepayment.ui.web.ApplyCardAndLoanWebBrowserActivity
import com.cymevik.repayment.base.ui.base.BaseFragment
import kotlinx.coroutines.launch
import unnamed.AppRouter
import unnamed.AppTheme
import unnamed.EventTracker
import unnamed.LoanProjectScreen
import unnamed.ToastUtil
import unnamed.ViewModelResolver
import unnamed.observeEvents

class LoanProjectFragment : BaseFragment() {
    /**
     * Resolved once, on first access, and reused after that, so the Compose screen and the event
     * handlers work with the same view model instance.
     */
    private val viewModelLazy by lazy {
        ViewModelResolver.getViewModel(this, LoanProjectVM::class, null, null)
    }
    private val viewModel get() = viewModelLazy
    /**
     * Starts at construction time but is reset on every resume, so each pause reports only the
     * most recent resumed stretch.
     */
    private var pageStartMillis = System.currentTimeMillis()
    /**
     * A plain field that is not saved, so a recreated fragment reports the browse event again.
     */
    private var hasTrackedBrowse = false

    private fun initData() {
        viewModel.loadData()
        viewModel.loadBackground()
        // The card is hidden only when the host is LoanProjectActivity. Under any other host it
        // stays visible.
        if (requireActivity() is LoanProjectActivity) {
            viewModel.hideCard()
        }
    }

    private fun subscribeUi() {
        viewModel.events.observe(viewLifecycleOwner) { event ->
            when (event) {
                LoanProjectEvent.Loading -> {
                    requireActivity().onBackPressed()
                }

                LoanProjectEvent.LoadComplete -> {
                    // 浏览埋点只上报一次
                    lifecycleScope.launch {
                        // The block runs again each time the lifecycle reaches RESUMED, and each
                        // LoadComplete launches another coroutine. The flag keeps the browse event
                        // to a single send, with its label taken from the bills at that first
                        // send.
                        repeatOnLifecycle(Lifecycle.State.RESUMED) {
                            if (!hasTrackedBrowse) {
                                hasTrackedBrowse = true
                                EventTracker.pageView("贷款项目页_浏览")
                                    .label(if (viewModel.state.value.bills.isNullOrEmpty()) "无账单" else "有账单")
                                    .send()
                            }
                        }
                    }
                }

                LoanProjectEvent.Reset -> {
                    AppRouter.openAddOrEditLoanRemind(requireContext(), 1)
                }

                is LoanProjectEvent.NavCardDetail -> {
                    val cardVo = event.cardVo
                    // A card type of 4 takes the web path. Any other type, or a null type, goes to
                    // card detail, which needs both id and type. For example, type 2 with a null
                    // id returns without navigating, and type 4 with an empty jumpUrl only shows a
                    // toast.
                    if (cardVo.cardType == null || cardVo.cardType != 4) {
                        if (cardVo.cardId == null || cardVo.cardType == null) return@observe
                        AppRouter.navigateNewCardDetail(
                            hostContext,
                            cardVo.cardId,
                            cardVo.cardType,
                            cardVo,
                            viewModel.state.value.isLoanEnabled,
                        )
                    } else {
                        if (cardVo.jumpUrl.isNullOrEmpty()) {
                            ToastUtil.show("暂时无法操作，请稍后再试")
                        } else {
                            ApplyCardAndLoanWebBrowserActivity.launchUrlInNewTask(
                                hostContext,
                                cardVo.jumpUrl,
                            )
                        }
                    }
                }
            }
        }

        /** 对外事件订阅 **/
        observeEvents(
            this,
            arrayOf(
                "com.cymevik.aRepayment.newBillAddSuccess",
                "com.cymevik.aRepayment.billUpdateSuccess",
                "com.cymevik.aRepayment.cardRestoreSuccess",
                "com.cymevik.aRepayment.newCardDeleteSuccess",
                "com.cymevik.aRepayment.newBillImportFinished",
                "com.cymevik.aRepayment.userLoginSuccess",
                "com.cymevik.aRepayment.userLogoutSuccess",
            ),
        ) {
            // Any one of the listed broadcasts causes the same full refresh.
            viewModel.refresh()
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View {
        // The view is built entirely in Compose, and LoanProjectScreen reads its state from the
        // shared view model.
        return ComposeView(requireContext()).apply {
            setContent {
                AppTheme(lightStatusBar = true) {
                    LoanProjectScreen(viewModel)
                }
            }
        }
    }

    override fun onResume() {
        super.onResume()
        pageStartMillis = System.currentTimeMillis()
    }

    override fun onPause() {
        super.onPause()
        // 上报本次页面停留时长
        EventTracker.event("贷款项目页_离开")
            .duration(System.currentTimeMillis() - pageStartMillis)
            .send()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Loading starts before the event observers are registered.
        initData()
        subscribeUi()
    }

    companion object {
        fun newInstance(): LoanProjectFragment {
            return LoanProjectFragment()
        }
    }
}
