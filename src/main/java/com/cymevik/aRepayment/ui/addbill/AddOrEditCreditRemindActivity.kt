/*
 * Hosts the Compose screen for adding or editing a credit card reminder, with AddCreditRemindVM
 * holding its state. ARouter injects cardId and cardVo in onCreate, and an existing card is loaded
 * only when cardId is not -1. View-model events close the screen, open the lender search screen
 * (its chosen organization is written back into the card) or open online service. View, leave and
 * click tracking use an edit-page name or an add-page name, chosen by uiState.hasCardId.
 */
package com.cymevik.aRepayment.ui.addbill

import android.content.Intent
import android.os.Bundle
import androidx.activity.compose.setContent
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import androidx.core.view.WindowCompat
import com.alibaba.android.arouter.facade.annotation.Autowired
import com.alibaba.android.arouter.facade.annotation.Route
import com.alibaba.android.arouter.launcher.ARouter
import com.cymevik.aRepayment.core.web.api.model.response.NewCardVo
import com.cymevik.aRepayment.core.web.api.model.response.OrganizationInfo
import com.cymevik.aRepayment.ui.addbill.vm.AddCreditRemindVM
import com.cymevik.repayment.base.ui.base.BaseActivity
import unnamed.AddCreditRemindScreen
import unnamed.EventTracker
import unnamed.AppTheme
import unnamed.TLogger
import unnamed.OnlineServiceHelper
import unnamed.ViewModelResolver.getViewModel
import unnamed.observeEvents

@Route(path = "/app/addOrEditCreditRemind", extras = 2)
class AddOrEditCreditRemindActivity : BaseActivity() {

    @JvmField
    @Autowired(name = "cardId")
    var cardId: Long = -1L

    @JvmField
    @Autowired(name = "cardVo")
    var cardVo: NewCardVo? = null

    /**
     * Lazy, so the view model is resolved on first use, whether that is in onCreate or in the
     * result callback below.
     */
    private val viewModel: AddCreditRemindVM by lazy {
        getViewModel(this, AddCreditRemindVM::class, null, null)
    }

    /**
     * Reset in every onResume, so onStop reports only the latest visible stretch; for example,
     * resumed at 10000 ms and stopped at 13500 ms reports 3500.
     */
    private var startTime: Long = System.currentTimeMillis()

    // Applies the organization picked on the lender search screen to the card being edited
    private val resultLauncher: ActivityResultLauncher<Intent> =
        registerForActivityResult(ActivityResultContracts.StartActivityForResult()) { result ->
            if (result.resultCode == RESULT_OK) {
                result.data?.getParcelableExtra<OrganizationInfo>("keyOrganization")?.let { org ->
                    viewModel.updateCardVo {
                        copy(
                            bankCode = org.code,
                            bankName = org.name
                        )
                    }
                }
            }
        }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Must run before loadCardIfNeeded, because injection fills cardId and cardVo; without it
        // cardId stays -1 and no card is loaded.
        ARouter.getInstance().inject(this)
        // Lets the Compose content draw behind the system bars, to match the transparent status
        // bar requested from AppTheme.
        WindowCompat.setDecorFitsSystemWindows(window, false)
        setContent {
            AppTheme(transparentStatusBar = true) { AddCreditRemindScreen(vm = viewModel) }
        }
        loadCardIfNeeded()
        observeViewModel()
        if (viewModel.uiState.value.hasCardId) {
            EventTracker.trackView(String.format("卡片信息修改页_%s_浏览", viewModel.title))
        } else {
            EventTracker.trackView("添加信用卡页_浏览")
        }
    }

    override fun onResume() {
        super.onResume()
        startTime = System.currentTimeMillis()
    }

    override fun onStop() {
        super.onStop()
        val event = if (viewModel.uiState.value.hasCardId) {
            EventTracker.trackLeave(String.format("卡片信息修改页_%s_离开", viewModel.title))
        } else {
            EventTracker.trackLeave("添加信用卡页_离开")
        }
        // Whichever branch ran, its leave event gets the elapsed time since the last resume and is
        // then reported.
        event.setDuration(System.currentTimeMillis() - startTime).report()
    }

    fun loadCardIfNeeded() {
        if (cardId != -1L) {
            viewModel.loadCardDetail(cardId, cardVo)
        }
    }

    fun observeViewModel() {
        viewModel.eventLiveData.observe(this) { event ->
            when (event) {
                AddCreditRemindVM.Event.CloseEvent -> onBackPressed()
                AddCreditRemindVM.Event.RefreshEvent -> {
                    // The search screen is started through resultLauncher so that its result
                    // reaches the callback above, which copies the organization code and name into
                    // the card.
                    val intent = Intent(activityContext, OrganizationLenderSearchActivity::class.java)
                    intent.putExtra("keyOrganizationType", 1)
                    resultLauncher.launch(intent)
                }

                is AddCreditRemindVM.Event.NavOnlineService -> {
                    OnlineServiceHelper.openOnlineService(activityContext, event.config)
                    // The click is tracked after the service screen is opened, with the name
                    // chosen the same way as the view and leave events.
                    if (viewModel.uiState.value.hasCardId) {
                        EventTracker.trackClick(String.format("卡片信息修改页_%s_联系客服", viewModel.title))
                    } else {
                        EventTracker.trackClick("添加信用卡页_联系客服")
                    }
                }
            }
        }
        viewModel.errorLiveData.observe(this) { throwable ->
            TLogger.logErrorThrowable("AddBill", "MyMoneySms", "AddCreditRemindActivity", throwable)
        }
        // Any one of these three broadcasts finishes the activity in the same way, whichever one
        // arrives first.
        observeEvents(
            "com.cymevik.aRepayment.newBillAddSuccess",
            "com.cymevik.aRepayment.newCardDeleteSuccess",
            "com.cymevik.aRepayment.billUpdateSuccess"
        ) {
            finish()
        }
    }

    companion object
}
