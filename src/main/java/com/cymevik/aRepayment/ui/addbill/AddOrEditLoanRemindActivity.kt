/*
 * Hosts the Compose add/edit loan reminder screen and links it to AddLoanRemindVM. ARouter injects
 * the route arguments into fields, and applyIntentArgs copies them into the view model.
 * initObservers then handles the view model's one-shot UI events: it opens the organization
 * picker, goes back, or opens online service. It also closes the page when app-wide card or bill
 * events arrive. The picker's result is written back through updateCardVo. Page view and leave
 * events are tracked, and the leave time is measured from the latest onResume.
 */
package com.cymevik.aRepayment.ui.addbill

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.os.Parcelable
import androidx.activity.compose.setContent
import androidx.activity.result.contract.ActivityResultContracts
import androidx.core.view.WindowCompat
import com.alibaba.android.arouter.facade.annotation.Autowired
import com.alibaba.android.arouter.facade.annotation.Route
import com.alibaba.android.arouter.launcher.ARouter
import com.cymevik.aRepayment.core.web.api.model.response.NewCardVo
import com.cymevik.aRepayment.core.web.api.model.response.OrganizationInfo
import com.cymevik.aRepayment.ui.addbill.vm.AddLoanRemindVM
import com.cymevik.repayment.base.ui.base.BaseActivity
import unnamed.AddLoanRemindScreen
import unnamed.EventTracker
import unnamed.AppRouter
import unnamed.AppTheme
import unnamed.TLogger
import unnamed.OnlineServiceHelper
import unnamed.observeEvents
import unnamed.resolveViewModel

/**
 * 添加/编辑贷款提醒界面 (Compose 版)。
 * - 负责路由参数注入到 ViewModel、订阅 UiEvent 并驱动
 *   机构选择器启动 / Finish，以及监听全局事件。
 */
@Route(path = "/app/addOrEditLoanRemind", extras = 2)
class AddOrEditLoanRemindActivity : BaseActivity() {

    /**
     * Created lazily, so the view model is first resolved when onCreate touches it, after the
     * activity is attached.
     */
    private val viewModel: AddLoanRemindVM by lazy {
        resolveViewModel(this, AddLoanRemindVM::class, null, null)
    }

    /**
     * Filled by ARouter.inject in onCreate. In edit mode it is passed with cardId to
     * loadCardDetail.
     */
    @Autowired(name = "cardVo")
    @JvmField
    var cardVo: NewCardVo? = null

    @Autowired(name = "requestFrom")
    @JvmField
    var requestFrom: Int = 0

    /**
     * A value of -1 means the route gave no bill type, so setStep is not called.
     */
    @Autowired(name = "billType")
    @JvmField
    var billType: Int = -1

    /**
     * A value of -1L means add mode: no card detail is loaded.
     */
    @Autowired(name = "cardId")
    @JvmField
    var cardId: Long = -1L

    /**
     * Reset on each onResume, so onStop reports only the latest visible span. For example, a
     * resume at 1000 ms and a stop at 4500 ms gives a duration of 3500.
     */
    private var pageEnterTime = System.currentTimeMillis()

    /** 机构选择器启动方式（Activity Result API），选中的机构回填到卡片信息 */
    private val organizationLauncher =
        registerForActivityResult(ActivityResultContracts.StartActivityForResult()) { result ->
            if (result.resultCode != Activity.RESULT_OK) return@registerForActivityResult
            // A missing extra, or one that is not an OrganizationInfo, ends the callback without
            // changing the card.
            val org = result.data?.getParcelableExtra<Parcelable>("keyOrganization") as? OrganizationInfo
                ?: return@registerForActivityResult
            // For example, code "other" stores an empty cardName, and any other code stores
            // org.name.
            viewModel.updateCardVo {
                it.copy(
                    loanCode = org.code,
                    // 选择 "other" 时清空名称，否则回填机构名称
                    cardName = if (org.code == "other") "" else org.name,
                )
            }
        }

    // -------------------------------------------------------------------------------------------
    // Lifecycle
    // -------------------------------------------------------------------------------------------

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Must run before applyIntentArgs, or the route fields would still hold their defaults.
        ARouter.getInstance().inject(this)
        WindowCompat.setDecorFitsSystemWindows(window, false)
        setContent {
            AppTheme(enableDynamicColor = true) {
                AddLoanRemindScreen(viewModel = viewModel)
            }
        }
        applyIntentArgs()
        initObservers()
        // Read after applyIntentArgs, so the choice between edit and add uses the state after the
        // route arguments were applied.
        val state = viewModel.uiState.value
        if (state.hasCardId) {
            EventTracker.trackView("卡片信息修改页_%s_浏览".format(state.loanTypeLabel))
        } else {
            EventTracker.trackView("添加贷款提醒页_浏览")
        }
    }

    override fun onResume() {
        super.onResume()
        pageEnterTime = System.currentTimeMillis()
    }

    override fun onStop() {
        super.onStop()
        val state = viewModel.uiState.value
        // Uses the same edit/add branching as the view event. The returned event gets its duration
        // before it is sent.
        val builderLeave: EventTracker.Event = if (state.hasCardId) {
            EventTracker.trackLeave("卡片信息修改页_%s_离开".format(state.loanTypeLabel))
        } else {
            EventTracker.trackLeave("添加贷款提醒页_离开")
        }
        builderLeave.duration(System.currentTimeMillis() - pageEnterTime).send()
    }

    // -------------------------------------------------------------------------------------------
    // 私有初始化 helpers
    // -------------------------------------------------------------------------------------------

    private fun applyIntentArgs() {
        // Forwarded in every case, including the default 0.
        viewModel.requestFrom = requestFrom
        if (billType != -1) {
            viewModel.setStep(billType)
        }
        if (cardId != -1L) {
            viewModel.loadCardDetail(cardId, cardVo)
        }
    }

    private fun initObservers() {
        viewModel.getEventLiveData().observe(this) { event ->
            when (event) {
                // ExitEvent opens the organization search with type 2. The selection comes back
                // through organizationLauncher.
                AddLoanRemindVM.UiEvent.ExitEvent  ->
                    organizationLauncher.launch(
                        Intent(activityContext, OrganizationLenderSearchActivity::class.java).apply {
                            putExtra("keyOrganizationType", 2)
                        }
                    )

                AddLoanRemindVM.UiEvent.DismissEvent -> onBackPressed()

                is AddLoanRemindVM.UiEvent.NavOnlineService -> {
                    OnlineServiceHelper.openOnlineService(
                        context = activityContext,
                        onlineService = event.config,
                    )
                    // The click is tracked after online service is opened, with the same edit/add
                    // naming as the page events.
                    val state = viewModel.uiState.value
                    if (state.hasCardId) {
                        EventTracker.trackClick("卡片信息修改页_%s_联系客服".format(state.loanTypeLabel))
                    } else {
                        EventTracker.trackClick("添加贷款提醒页_联系客服")
                    }
                }
            }
        }

        // VM 投递的异常写入日志
        viewModel.errorLiveData.observe(this, LogErrorHandler)

        // 监听删卡 / 更新成功并直接 finish
        observeEvents("com.cymevik.aRepayment.newCardDeleteSuccess", "com.cymevik.aRepayment.billUpdateSuccess") {
            // Either a card deletion or a bill update closes this page.
            finish()
        }
        observeEvents("com.cymevik.aRepayment.newBillAddSuccess") {
            // When the event carries a bundle with a cardId, the card detail page opens first. The
            // page finishes either way.
            if (it.second != null) {
                val currentCardId = it.second!!.getLong("cardId", -1L)
                if (currentCardId != -1L) {
                    AppRouter.navigateNewCardDetail(
                        activityContext,
                        currentCardId,
                        2,
                        null
                    )
                }
            }
            finish()
        }
    }

    // 将 VM 投递的 Throwable 写入日志
    private object LogErrorHandler : (Throwable) -> Unit {
        /**
         * Every error from the view model is logged under the same fixed tags.
         */
        override fun invoke(throwable: Throwable) {
            TLogger.logErrorThrowable("AddBill", "MyMoneySms", "AddLoanRemindActivity", throwable)
        }
    }

    companion object
}
