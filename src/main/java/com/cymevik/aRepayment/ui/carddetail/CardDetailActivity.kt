/*
 * Shows the detail screen for one card or bill. ARouter fills the four routed fields in onCreate,
 * and those values are passed to CardDetailVM.loadData. The activity then observes the view
 * model's one-off events to navigate and send tracking events. The view model's uiState provides
 * the open dialog and the loaded card used for tracking labels. resumeTimeMillis, set in onResume,
 * gives the stay duration reported in onStop. App events keyed by string names either close the
 * screen or reload its data.
 */
package com.cymevik.aRepayment.ui.carddetail

import android.os.Bundle
import androidx.activity.compose.setContent
import androidx.core.view.WindowCompat
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import com.alibaba.android.arouter.facade.annotation.Autowired
import com.alibaba.android.arouter.facade.annotation.Route
import com.alibaba.android.arouter.launcher.ARouter
import com.cymevik.aRepayment.core.web.api.model.response.NewCardVo
import com.cymevik.aRepayment.ui.carddetail.vm.CardDetailVM
import com.cymevik.aRepayment.ui.remind.RemindSettingActivity
import com.cymevik.repayment.base.ui.base.BaseActivity
import kotlinx.coroutines.launch
import org.koin.androidx.viewmodel.ext.android.viewModel
import unnamed.AppRouter
import unnamed.AppTheme
import unnamed.EventTracker
import unnamed.OnlineServiceHelper
import unnamed.ResetHandler
import unnamed.ToastUtil
import unnamed.CardDetailScreen
import unnamed.LoanCardDetailScreen
import unnamed.observeEvents

@Route(path = "/app/newCardDetail")
class CardDetailActivity : BaseActivity() {

    private val viewModel by viewModel<CardDetailVM>()

    /**
     * Start of the current visible stretch. Each onResume resets it, so the onStop duration only
     * covers time since the last resume: resumed at 10000 ms and stopped at 25000 ms reports
     * 15000.
     */
    private var resumeTimeMillis: Long = System.currentTimeMillis()
    /**
     * Limits the page-view event to one send per activity instance, even if LoadFinished arrives
     * more than once or the screen resumes again.
     */
    private var browseTracked = false

    /**
     * -1 means the value was not passed; onCreate rejects the screen if this field or cardType
     * still holds it.
     */
    @Autowired(name = "cardId")
    @JvmField
    var cardId: Long = -1

    @Autowired(name = "cardType")
    @JvmField
    var cardType: Int = -1

    /**
     * Card data the caller may already have. It is handed to loadData and serves as the fallback
     * for the tracking label.
     */
    @Autowired(name = "cardVo")
    @JvmField
    var cardVo: NewCardVo? = null

    @Autowired(name = "isDemoCard")
    @JvmField
    var isDemoCard: Boolean = false

    // Prefers the name from the loaded card, falls back to the card passed in, then to an empty string.
    private fun getBillTypeName(): String {
        return viewModel.uiState.value.cardVo?.getBillTypeNameCompatDemoCard(isDemoCard)
            ?: cardVo?.getBillTypeNameCompatDemoCard(isDemoCard)
            ?: ""
    }

    /**
     * If a dialog is open, one close only dismisses it and leaves the screen up; the next close
     * goes to the base handling.
     */
    override fun closeActivity() {
        if (viewModel.uiState.value.dialogType != CardDetailVM.DialogType.NoneDialog) {
            viewModel.showDialog(CardDetailVM.DialogType.NoneDialog)
        } else {
            super.closeActivity()
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Injection must come before the -1 check below, because the fields hold routed values
        // only after this call.
        ARouter.getInstance().inject(this)
        // Lets content draw behind the system bars, which goes with the transparent status bar
        // requested from AppTheme.
        WindowCompat.setDecorFitsSystemWindows(window, false)
        // If the id or type is missing, the screen shows a toast and finishes without setting
        // content or loading data.
        if (cardId == -1L || cardType == -1) {
            ToastUtil.show("参数错误，请稍后再试")
            finish()
        } else {
            setContent {
                AppTheme(transparentStatusBar = true) {
                    // Type 2 gets the loan screen; every other type, including 1 and 3, uses
                    // CardDetailScreen.
                    if (cardType == 2) {
                        LoanCardDetailScreen(viewModel)
                    } else {
                        CardDetailScreen(viewModel)
                    }
                }
            }
            // Loading starts after setContent, so the composed screen and this call share the same
            // view model state.
            loadCard()
            subscribeUi()
        }
    }

    override fun onResume() {
        super.onResume()
        resumeTimeMillis = System.currentTimeMillis()
    }

    override fun onStop() {
        super.onStop()
        // Sent on every stop, not only when finishing, so a screen that goes to the background and
        // comes back reports several durations.
        EventTracker.event("账单详情页_离开")
            .label(getBillTypeName())
            .duration(System.currentTimeMillis() - resumeTimeMillis)
            .send()
    }

    private fun loadCard() {
        viewModel.loadData(cardId, cardType, cardVo, isDemoCard)
    }

    private fun subscribeUi() {
        // The observer is tied to this activity's lifecycle, so events arrive only while the
        // activity is at least started.
        viewModel.eventLiveData.observe(this) {
            when (it) {
                CardDetailVM.Event.NavBack -> {
                    onBackPressed()
                    EventTracker.click("账单详情页_返回")
                        .label(getBillTypeName())
                        .send()
                }

                is CardDetailVM.Event.NavOnlineService -> {
                    OnlineServiceHelper.openOnlineService(
                        activityContext, it.config
                    )
                    EventTracker.click("账单详情页_联系客服")
                        .label(getBillTypeName())
                        .send()
                }

                is CardDetailVM.Event.NavEditCard -> {
                    // 1: credit card, 2: loan, 3: life reminder
                    when (cardType) {
                        // Type 1 opens the editor without a loanType. Types 2 and 3 do nothing if
                        // the card's loanType is null, and any other type ignores the event.
                        1 -> {
                            AppRouter.openAddOrEditCreditRemindWithCard(activityContext, cardId, it.cardVo)
                        }
                        2 -> {
                            val loanType = it.cardVo.loanType
                            if (loanType != null) {
                                AppRouter.openAddOrEditLoanRemindWithCard(activityContext, loanType, cardId, it.cardVo)
                            }
                        }
                        3 -> {
                            val loanType = it.cardVo.loanType
                            if (loanType != null) {
                                AppRouter.openAddOrEditLifeRemindWithCard(activityContext, loanType, cardId, it.cardVo)
                            }
                        }
                    }
                }
                CardDetailVM.Event.NavRefresh -> {
                    ResetHandler.reset(activityContext)
                }

                CardDetailVM.Event.NavClose -> {
                    RemindSettingActivity.start(this)
                    EventTracker.click("账单详情页_通知设置")
                        .label(getBillTypeName())
                        .send()
                }

                CardDetailVM.Event.LoadFinished -> {
                    // Each LoadFinished starts a coroutine that runs the block on every resume
                    // until the activity is destroyed. browseTracked lets only the first run send
                    // the page view, once loading is done and the screen is resumed.
                    lifecycleScope.launch {
                        repeatOnLifecycle(Lifecycle.State.RESUMED) {
                            if (!browseTracked) {
                                browseTracked = true
                                EventTracker.pageView("账单详情页_浏览")
                                    .label(getBillTypeName())
                                    .send()
                            }
                        }
                    }
                }

                CardDetailVM.Event.Idle -> {
                    AppRouter.openAddBillHome(this)
                }
            }
        }

        // The screen closes when either of these app events is posted.
        observeEvents(this, "com.cymevik.aRepayment.newCardDeleteSuccess", "com.cymevik.aRepayment.newBillAddSuccess") {
            finish()
        }

        // An updated bill reloads the data in place instead of reopening the screen.
        observeEvents(this, "com.cymevik.aRepayment.billUpdateSuccess") {
            viewModel.reloadData()
        }
    }

    companion object
}
