/*
 * Hosts the Compose screen for adding or editing a life bill, driven by AddLifeRemindVM and opened
 * through an ARouter route. Route arguments are injected in onCreate and pushed into the view
 * model before the screen's events are observed. The view model's uiState.hasCardId decides
 * whether each tracking event uses the edit-page name with the card title or the add-page name.
 * onResume and onStop together measure how long the page stayed visible.
 */
package com.cymevik.aRepayment.ui.addbill

import android.os.Bundle
import androidx.activity.compose.setContent
import androidx.core.view.WindowCompat
import com.alibaba.android.arouter.facade.annotation.Autowired
import com.alibaba.android.arouter.facade.annotation.Route
import com.alibaba.android.arouter.launcher.ARouter
import com.cymevik.aRepayment.core.web.api.model.response.NewCardVo
import com.cymevik.aRepayment.ui.addbill.vm.AddLifeRemindVM
import com.cymevik.repayment.base.ui.base.BaseActivity
import unnamed.AddLifeBillScreen
import unnamed.AppTheme
import unnamed.EventTracker
import unnamed.OnlineServiceHelper
import unnamed.TLogger
import unnamed.ViewModelResolver.getViewModel
import unnamed.observeEvents as observeActions

@Route(path = "/app/addOrEditLifeRemind", extras = 2)
class AddOrEditLifeRemindActivity : BaseActivity() {

    /**
     * The view model is created on first access, so every read of uiState below resolves to this
     * one instance.
     */
    private val viewModel: AddLifeRemindVM by lazy {
        getViewModel(this, AddLifeRemindVM::class, null, null)
    }

    /**
     * This is reset in every onResume, so the duration sent in onStop covers only the latest
     * visible period.
     */
    private var startTime = System.currentTimeMillis()

    /**
     * 路由传入的卡片信息
     */
    @JvmField
    @Autowired(name = "cardVo")
    var cardVo: NewCardVo? = null

    /**
     * 路由传入的账单类型
     */
    @JvmField
    @Autowired(name = "billType")
    var billType = -1

    /**
     * 路由传入的卡片id，-1 表示新增
     */
    @JvmField
    @Autowired(name = "cardId")
    var cardId = -1L


    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Injection must come before restoreCardState, otherwise billType and cardId would still
        // hold their -1 defaults.
        ARouter.getInstance().inject(this)
        WindowCompat.setDecorFitsSystemWindows(window, false)

        setContent {
            AppTheme(edgeToEdge = true) {
                AddLifeBillScreen(viewModel)
            }
        }

        restoreCardState()
        observeEvents()
        if (viewModel.uiState.value.hasCardId) {
            EventTracker.pageView(String.format("卡片信息修改页_%s_浏览", viewModel.getCardTitle())).send()
        } else {
            EventTracker.pageView("添加生活账单页_浏览").send()
        }
    }

    private fun restoreCardState() {

        //billType 属于这些类型时，写入卡片信息
        if (billType in listOf(6, 5, 7, 8, 9)) {
            viewModel.updateCardVo {
                copy(loanType = billType)
            }
        }

        //如果cardId不为-1，则加载卡片详情
        if (cardId != -1L) {
            // The injected cardVo, which may be null, is passed along with the id.
            viewModel.loadCardDetail(cardId, cardVo)
        }
    }

    override fun onResume() {
        super.onResume()
        //获取当前打开时间
        startTime = System.currentTimeMillis()
    }


    override fun onStop() {
        super.onStop()
        if (viewModel.uiState.value.hasCardId) {
            // Example: resumed at 1000 ms and stopped at 4500 ms gives a duration of 3500 ms.
            EventTracker.buildEvent(String.format("卡片信息修改页_%s_离开", viewModel.getCardTitle())).duration(System.currentTimeMillis() - startTime)
                    .send()
        } else {
            EventTracker.buildEvent("添加生活账单页_离开").duration(System.currentTimeMillis() - startTime).send()
        }
    }

    private fun observeEvents() {
        viewModel.eventLiveData.observe(this) { event ->
            when (event) {
                // Closing goes through onBackPressed rather than finish, so the activity's normal
                // back handling runs.
                AddLifeRemindVM.Event.CloseEvent -> onBackPressed()
                is AddLifeRemindVM.Event.NavOnlineService -> {

                    OnlineServiceHelper.openOnlineService(activityContext, event.config)

                    if (viewModel.uiState.value.hasCardId) {
                        EventTracker.click(String.format("卡片信息修改页_%s_联系客服", viewModel.getCardTitle())).send()
                    } else {
                        //添加生活账单页点击联系客服
                        EventTracker.click("添加生活账单页_联系客服").send()
                    }
                }
            }
        }

        // Errors are only logged here and are not shown to the user.
        viewModel.errorLiveData.observe(this) { error ->
            TLogger.logErrorThrowable("AddBill", "MyMoneySms", "AddLifeRemindActivity", error)
        }

        // Any one of these three actions closes the page.
        observeActions("com.cymevik.aRepayment.newBillAddSuccess", "com.cymevik.aRepayment.newCardDeleteSuccess", "com.cymevik.aRepayment.billUpdateSuccess"){
            //接收到相关action关闭当前界面
            finish()
        }
    }

    companion object
}
