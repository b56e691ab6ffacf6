/*
 * Shows the message center as a Compose screen backed by MessageCenterVM, and turns the view
 * model's events into navigation, analytics and reloads. onCreate sets the content and starts
 * loading from both the view model and the push client. It then subscribes to view-model events
 * and to message update, delete and add broadcasts, each of which reloads the list and syncs data.
 * Leaving can be intercepted: when notifications are off and the guide is allowed, a guide screen
 * opens first, and this activity finishes once the guide returns. pageStartTime is reset on
 * restart and resume and read in onStop to report how long the page was shown.
 */
package com.cymevik.aRepayment.ui.messagecenter

import android.content.Context
import android.content.Intent
import android.os.Bundle
import androidx.activity.compose.setContent
import androidx.activity.result.contract.ActivityResultContracts
import androidx.core.app.NotificationManagerCompat
import androidx.core.view.WindowCompat
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import com.alibaba.android.arouter.facade.annotation.Route
import com.cymevik.aRepayment.push.PushClientManager
import com.cymevik.aRepayment.ui.messagecenter.screen.MessageCenterScreen
import com.cymevik.aRepayment.ui.messagecenter.vm.MessageCenterVM
import com.cymevik.aRepayment.ui.remind.RemindSettingActivity
import com.cymevik.repayment.base.ui.base.BaseActivity
import kotlinx.coroutines.launch
import unnamed.EventTracker
import unnamed.AppContext
import unnamed.AppRouter
import unnamed.AppTheme
import unnamed.DataSyncUtil
import unnamed.MessageRouter
import unnamed.NotificationGuideConfig
import unnamed.NotificationGuideStrategy
import unnamed.UserSession
import unnamed.ViewModelResolver
import unnamed.observeEvents

/*
 *<pre>
 *<b>description</b>：消息中心
 *
 *</pre>
 */
@Route(path = "/app/messageCenter")
class MessageCenterActivity : BaseActivity() {

    companion object {
        fun createIntent(context: Context): Intent {
            return Intent(context, MessageCenterActivity::class.java).apply {
                // CLEAR_TOP: if an instance already exists in the task, the activities above it
                // are closed rather than another copy being stacked on them.
                flags = Intent.FLAG_ACTIVITY_CLEAR_TOP
            }
        }
    }

    private val viewModel by lazy { ViewModelResolver.getViewModel(this, MessageCenterVM::class, null, null) }

    private var pageStartTime = System.currentTimeMillis()
    /**
     * Makes sure the list-browse events are sent at most once per activity instance, even though
     * the RESUMED block below runs again on every resume.
     */
    private var pageTracked = false

    /**
     * Registered as a property so it exists before the activity starts, as the result API
     * requires. Whatever result the guide returns, this page then finishes.
     */
    private val guideLauncher = registerForActivityResult(ActivityResultContracts.StartActivityForResult()) {
        finish()
    }

    override fun closeActivity() {
        // The guide is shown only when notifications are off and either the config or the strategy
        // allows it. Otherwise the base class closes the page normally.
        if ((!NotificationManagerCompat.from(activityContext).areNotificationsEnabled()) && (NotificationGuideConfig.isGuideEnabled() || NotificationGuideStrategy.shouldShowGuide())) {
            // Stores in the user session the time the guide was opened, before the guide is
            // launched.
            UserSession.setLastGuideOpenNotification(System.currentTimeMillis())
            Intent(activityContext, GuideOpenNotificationActivity::class.java).apply {
                putExtra("type", 1)
                guideLauncher.launch(this)
            }
        } else {
            super.closeActivity()
        }
    }

    override fun finish() {
        super.finish()
        // Runs after every finish, including the one triggered by the guide result.
        NotificationGuideConfig.onMessageCenterFinished()
    }

    private fun loadMessages() {
        viewModel.loadMessage()
        // Besides the view-model load, asks the push client to fetch messages for this activity.
        PushClientManager.getInstance().fetchMessage(this)
    }

    private fun subscribeUi() {
        viewModel.events.observe(this) { evt ->
            when (evt) {
                is MessageCenterVM.MessageEvent.Refresh -> {
                    onBackPressed()
                }
                is MessageCenterVM.MessageEvent.NavSystemList -> {
                    RemindSettingActivity.start(this@MessageCenterActivity)
                }
                is MessageCenterVM.MessageEvent.NavMessageDetail -> {
                    MessageRouter.open(this, evt.messageInfo, true)
                }
                is MessageCenterVM.MessageEvent.NavServiceList -> {
                    AppRouter.openSystemMessage(this)
                }
                is MessageCenterVM.MessageEvent.LoadFinished -> {
                    lifecycleScope.launch {
                        // Runs the block each time the page reaches RESUMED, so tracking waits
                        // until the page is actually in front. pageTracked stops it from
                        // repeating.
                        repeatOnLifecycle(Lifecycle.State.RESUMED) {
                            if (!pageTracked) {
                                pageTracked = true
                                // Reads the current state, so only lists that are non-empty after
                                // loading are reported.
                                if(viewModel.state.value.systemMessages.isNotEmpty()){
                                    //有系统通知
                                    EventTracker.track("消息中心页_系统消息列表_浏览").send()
                                }
                                if(viewModel.state.value.serviceMessages.isNotEmpty()){
                                    //有服务通知
                                    EventTracker.track("消息中心页_服务通知列表_浏览").send()
                                }
                            }
                        }
                    }
                }
            }
        }
        // Any of these three message broadcasts reloads the list and syncs data through the
        // application context.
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
                MessageCenterScreen(viewModel)
            }
        }
        loadMessages()
        subscribeUi()
        EventTracker.track("消息中心页_浏览").send()
    }

    override fun onRestart() {
        super.onRestart()
        // Coming back after onStop starts a new timing span, so the duration sent in onStop covers
        // only the latest visible period.
        pageStartTime = System.currentTimeMillis()
    }

    override fun onResume() {
        super.onResume()
        pageStartTime = System.currentTimeMillis()
    }

    override fun onStop() {
        super.onStop()
        // Duration is the current time minus the last start time, in milliseconds. For example, a
        // start at 10,000 and a stop at 25,000 gives 15,000.
        EventTracker.newEvent("消息中心页_离开")
            .setDuration((System.currentTimeMillis() - pageStartTime))
            .send()
    }
}
