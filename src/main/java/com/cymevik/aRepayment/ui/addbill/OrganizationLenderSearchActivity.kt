/*
 * Hosts a Compose search screen bound to a lazily resolved OrganizationSearchVM and asks it to
 * load the organization type passed in the launching intent. The view model's events drive
 * navigation: SelectOrganization returns the chosen organization to the caller under
 * "keyOrganization" with RESULT_OK, while ClearSelection goes back. Page view, back clicks and
 * time on page are reported to EventTracker, labelled with the view model's page title.
 */
package com.cymevik.aRepayment.ui.addbill

import android.content.Intent
import android.os.Bundle
import androidx.activity.compose.setContent
import com.cymevik.aRepayment.ui.addbill.vm.OrganizationSearchVM
import com.cymevik.repayment.base.ui.base.BaseActivity
import unnamed.AppTheme
import unnamed.EventTracker
import unnamed.OrganizationSearchScreen
import unnamed.TLogger
import unnamed.ToastUtil
import unnamed.ViewModelResolver

/**
 * 放款机构搜索Activity，选中放款机构后将其返回给调用方。
 */
class OrganizationLenderSearchActivity : BaseActivity() {

    companion object

    private val viewModel by lazy {
        ViewModelResolver.getViewModel(this, OrganizationSearchVM::class, null, null)
    }

    /**
     * Reset in onResume, so the reported stay runs from the latest resume to onStop; resuming at
     * 1000 ms and stopping at 4000 ms reports 3000 ms.
     */
    private var startTime: Long = System.currentTimeMillis()

    private fun observeViewModel() {
        viewModel.event.observe(this) { event ->
            when (event) {
                OrganizationSearchVM.Event.ClearSelection -> {
                    onBackPressed()
                    val eventId = String.format("%s_返回", viewModel.pageTitle)
                    EventTracker.trackClick(eventId)
                }
                is OrganizationSearchVM.Event.SelectOrganization -> {
                    val data = Intent()
                    data.putExtra("keyOrganization", event.organization)
                    setResult(RESULT_OK, data)
                    finish()
                }
                else -> Unit
            }
        }
        // A load failure is logged and shown as a toast, but the activity stays open.
        viewModel.errorLiveData.observe(this) { e ->
            TLogger.logErrorThrowable(
                "AddBill",
                "MyMoneySms",
                "OrganizationLenderSearchActivity",
                e)
            ToastUtil.show("数据加载失败")
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContent {
            AppTheme {
                OrganizationSearchScreen(vm = viewModel)
            }
        }

        observeViewModel()

        // A missing extra yields -1 and is rejected, while type 0 is accepted.
        val type = intent.getIntExtra("keyOrganizationType", -1)
        if (type >= 0) {
            viewModel.loadData(type)
        } else {
            ToastUtil.show("参数错误，请重试")
            finish()
        }

        val eventId = String.format("%s_浏览", viewModel.pageTitle)
        EventTracker.trackPageView(eventId)
    }

    override fun onResume() {
        super.onResume()
        startTime = System.currentTimeMillis()
    }

    override fun onStop() {
        super.onStop()
        val eventId = String.format("%s_离开", viewModel.pageTitle)
        EventTracker.trackPageStay(eventId)
            .durationMillis(System.currentTimeMillis() - startTime)
            .report()
    }

}
