/*
 * Hosts the add-bill home page as Compose content backed by AddBillHomeVM. On create it loads
 * data, records a page view and subscribes to the view model's events, which go back, open online
 * service, or route to an editor chosen by sortType. It finishes when a new bill is added or an
 * import finishes, and on each stop it reports the time since the last resume.
 */
package com.cymevik.aRepayment.ui.addbill

import android.os.Bundle
import androidx.activity.compose.setContent
import com.alibaba.android.arouter.facade.annotation.Route
import com.cymevik.aRepayment.ui.addbill.vm.AddBillHomeVM
import com.cymevik.repayment.base.ui.base.BaseActivity
import unnamed.AddBillHomeScreen
import unnamed.AppRouter
import unnamed.AppTheme
import unnamed.EventTracker
import unnamed.OnlineServiceHelper
import unnamed.TLogger
import unnamed.ToastUtil
import unnamed.ViewModelResolver
import unnamed.observeEvents

@Route(path = "/app/addBillHome")
class AddBillHomeActivity : BaseActivity() {
    /**
     * Resolved on first access, which is no later than initData during onCreate.
     */
    private val viewModel: AddBillHomeVM by lazy {
        ViewModelResolver.getViewModel(this, AddBillHomeVM::class, null, null)
    }
    /**
     * Reset in onResume, so the leave event covers only the latest visible stretch: resumed at
     * 10,000 ms and stopped at 13,500 ms sends a duration of 3,500.
     */
    private var startTime = System.currentTimeMillis()

    private fun initData() {
        viewModel.loadData()
        EventTracker.trackView("添加我的账单页_浏览")
    }

    private fun initObservers() {
        viewModel.eventLiveData.observe(this) { event ->
            when (event) {
                AddBillHomeVM.Event.Back -> onBackPressed()
                is AddBillHomeVM.Event.NavOnlineService -> {
                    OnlineServiceHelper.openOnlineService(
                        activityContext,
                        event.config
                    )
                    EventTracker.trackClick("添加我的账单页_联系客服")
                }
                is AddBillHomeVM.Event.NavAddBill -> when (event.sortType) {
                    -1 -> {
                        AppRouter.openAddOrEditCreditRemind(this)
                    }
                    3 -> {
                        event.billItemConfig.id?.let {
                            // If converting the id or opening the screen throws, the error is
                            // logged and no screen opens.
                            runCatching {
                                AppRouter.openAddOrEditLifeRemind(
                                    activityContext,
                                    it.toInt()
                                )
                            }.onFailure { e ->
                                TLogger.logErrorThrowable("旧账单导入", "MyMoneySms", "AddBillHomeActivity", e)
                            }
                        }
                    }
                    4 -> {
                        event.billItemConfig.id?.let {
                            runCatching {
                                AppRouter.openOldBillImport(
                                    activityContext,
                                    it.toInt()
                                )
                            }.onFailure { e ->
                                TLogger.logErrorThrowable("旧账单导入", "MyMoneySms", "AddBillHomeActivity", e)
                            }
                        }
                    }
                    else -> {
                        // Any other sortType, for example 2, only shows a toast asking the user to
                        // upgrade the app.
                        ToastUtil.show("暂不支持跳转，请升级App到最新版本")
                    }
                }
            }
        }

        // Either event name closes this page.
        observeEvents(
            "com.cymevik.aRepayment.newBillAddSuccess",
            "com.cymevik.aRepayment.newBillImportFinished"
        ) {
            finish()
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContent { AppTheme { AddBillHomeScreen(viewModel) } }

        initData()
        initObservers()
    }

    override fun onResume() {
        super.onResume()
        startTime = System.currentTimeMillis()
    }

    override fun onStop() {
        super.onStop()
        EventTracker.newEvent("添加我的账单页_离开")
            .setDuration(System.currentTimeMillis() - startTime)
            .send()
    }

    companion object
}
