/*
 * Shows the system service message list as a Compose screen backed by SystemMessageVM, loading
 * messages in onCreate. It maps view-model events to going back, opening a message or opening
 * reminder settings. Message update, delete and add broadcasts reload the list and sync data. The
 * time between the latest onResume and onStop is reported as the leave duration.
 */
package com.cymevik.aRepayment.ui.messagecenter

import android.os.Bundle
import androidx.activity.compose.setContent
import androidx.core.view.WindowCompat
import com.alibaba.android.arouter.facade.annotation.Route
import com.cymevik.aRepayment.ui.messagecenter.vm.SystemMessageVM
import com.cymevik.aRepayment.ui.remind.RemindSettingActivity
import com.cymevik.repayment.base.ui.base.BaseActivity
import unnamed.EventTracker
import unnamed.AppContext
import unnamed.AppTheme
import unnamed.DataSyncUtil
import unnamed.MessageRouter
import unnamed.SystemMessageScreen
import unnamed.ViewModelResolver
import unnamed.observeEvents

/**
 * 系统服务消息页
 */
@Route(path = "/app/systemMessage")
class SystemMessageActivity : BaseActivity() {
    
    private val viewModel by lazy { ViewModelResolver.getViewModel(this, SystemMessageVM::class, null, null) }
    
    /**
     * Set when the activity is constructed, reset in onResume and read in onStop.
     */
    private var pageStartTime = System.currentTimeMillis()

    private fun loadMessages() {
        viewModel.loadMessage()
    }

    private fun subscribeUi() {
        viewModel.eventLiveData.observe(this) { event ->
            when (event) {
                SystemMessageVM.Event.Refresh -> {
                    onBackPressed()
                }

                is SystemMessageVM.Event.NavMessageDetail -> {
                    MessageRouter.open(this@SystemMessageActivity, event.messageInfo, true)
                }
                // The Dismiss event opens the reminder settings screen rather than closing this
                // page.
                SystemMessageVM.Event.Dismiss -> {
                    RemindSettingActivity.start(this@SystemMessageActivity)
                }
            }
        }
        // Each change broadcast reloads this list and syncs data through the application context.
        observeEvents(
            this, arrayOf(
            "com.cymevik.aRepayment.updateMessage",
            "com.cymevik.aRepayment.deleteMessage",
            "com.cymevik.aRepayment.addMessage")
        ) { _ ->
            viewModel.loadMessage()
            DataSyncUtil.sync(AppContext.context)
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        WindowCompat.setDecorFitsSystemWindows(window, false)
        setContent {
            AppTheme(darkStatusBarIcons = true) {
                SystemMessageScreen(viewModel)
            }
        }
        loadMessages()
        subscribeUi()
        EventTracker.track("系统消息页_浏览").send()
    }

    override fun onResume() {
        super.onResume()
        // There is no onRestart reset here. onResume alone covers returning from the background,
        // because it always follows onRestart.
        pageStartTime = System.currentTimeMillis()
    }

    override fun onStop() {
        super.onStop()

        // Sends the milliseconds since the last resume. For example, a resume at 5,000 and a stop
        // at 8,000 gives 3,000.
        EventTracker.newEvent("系统消息页_离开")
            .setDuration((System.currentTimeMillis() - pageStartTime))
            .send()

    }
}
