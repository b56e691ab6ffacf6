/*
 * Shows one on/off switch for the repayment reminder and keeps it in step with the server. On
 * create, the switch takes its state from the UserSession flag, and that state is sent to the view
 * model to sync. A tap on the row flips the switch at once and asks the view model to save the new
 * state. A success updates the flag; a failure or error puts the switch back. Each resume checks
 * whether system notifications are on, and the time between resume and stop is tracked as the
 * visit length.
 */
package com.cymevik.aRepayment.ui.remind

import android.content.Context
import android.content.Intent
import android.os.Bundle
import androidx.core.app.NotificationManagerCompat
import com.alibaba.android.arouter.facade.annotation.Route
import com.zenlanix.widget.slideswitchbutton.SlideSwitchButton
import com.cymevik.aRepayment.databinding.RemindActivityNewBinding
import com.cymevik.repayment.base.ui.base.BaseActivity
import unnamed.UserSession
import unnamed.EventTracker
import unnamed.NotificationHelper
import unnamed.RemindNavigator
import unnamed.SuiAlertDialog
import unnamed.ToastUtil
import unnamed.ViewModelResolver

@Route(path = "/app/messageNotificationSetting")
class RemindSettingActivity : BaseActivity() {

    private lateinit var binding: RemindActivityNewBinding

    private val viewModel by lazy {
        ViewModelResolver.getViewModel(this, RemindSettingVM::class, null, null)
    }

    private val navigator by lazy { RemindNavigator(this) }

    private var tipDialog: SuiAlertDialog? = null

    /**
     * Reset in onResume, so the duration sent from onStop covers only the latest visible stretch,
     * not the whole life of the activity.
     */
    private var pageStartTime = System.currentTimeMillis()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = RemindActivityNewBinding.inflate(layoutInflater)
        setContentView(binding.root)

        bindListeners()
        setupTitle()
        // Must run after setupTitle, because it reads the switch state that setupTitle has just
        // applied from UserSession.
        syncRemindState()

        EventTracker.trackPageView("管理提醒页_浏览")
    }

    override fun onResume() {
        super.onResume()
        pageStartTime = System.currentTimeMillis()

        if (!NotificationManagerCompat.from(this).areNotificationsEnabled()) {
            // Stops a second dialog from stacking when onResume runs again while the first one is
            // still showing.
            if (tipDialog == null || tipDialog?.isShowing == false) {
                EventTracker.trackPageView("管理提醒页开启通知弹窗_浏览")
                // Cancelling the dialog, including by a tap outside it, finishes the activity, so
                // leaving without going to settings closes this screen.
                tipDialog = SuiAlertDialog.Builder(this)
                    .setTitle("开启通知")
                    .setContent("请先在手机设置中打开系统通知，您接下来的管理提醒操作才可生效")
                    .setPositiveButton("去开启") { _, _ ->
                        EventTracker.trackEvent("管理提醒页开启通知弹窗_去开启")
                        NotificationHelper.openSettings(this)
                    }
                    .setCanceledOnTouchOutside2(true)
                    .setCancelListener { finish() }
                    .show()
            }
        } else {
            // Once notifications are on, for example after coming back from system settings, any
            // dialog still open is closed.
            tipDialog?.dismiss()
        }
    }

    override fun onStop() {
        super.onStop()
        // Sent on every stop, so one visit can log several durations if the page is hidden and
        // shown again.
        EventTracker.timedEvent("管理提醒页_离开")
            .setDuration(System.currentTimeMillis() - pageStartTime)
            .track()
    }

    private fun setupTitle() {
        navigator.setTitle("管理提醒")
        applySwitchState(binding.reminderSwitch, UserSession.isRepayRemindOpen())
    }

    private fun syncRemindState() {
        viewModel.syncRemindStatus(binding.reminderSwitch.currentState)
    }

    /**
     * Also used after a failed save to restore the previous state, not only for the first display.
     */
    private fun applySwitchState(switchButton: SlideSwitchButton?, isOpen: Boolean) {
        switchButton?.apply {
            if (isOpen) {
                check(false)
            } else {
                uncheck(false)
            }
            // The switch itself takes no input; clicks are handled by the surrounding row
            isClickable = false
            setTouchEnable(false)
        }
    }

    private fun bindListeners() {
        navigator.setBackListener {
            onBackPressed()
            EventTracker.trackEvent("管理提醒页_返回")
        }

        binding.reminderLayout.setOnClickListener {
            // This is the target state, worked out before onPreSetting flips the switch. If the
            // switch is off, isOpen is true; onPreSetting turns it on, and on failure
            // applySwitchState(!isOpen) turns it off again.
            val isOpen = !binding.reminderSwitch.currentState

            viewModel.toggleOpenRemind(
                remindType = "HKBWLXT-HKTX",
                remindOpen = isOpen,
                onPreSetting = {
                    binding.reminderSwitch.toggle()
                    showMessage("正在设置,请稍候...")
                },
                onSettingResult = { success ->
                    dismissMessage()
                    if (success) {
                        // The local flag changes only after the server confirms, so the next
                        // setupTitle shows the saved state.
                        UserSession.setRepayRemindOpen(isOpen)
                    } else {
                        applySwitchState(binding.reminderSwitch, !isOpen)
                        ToastUtil.showShort("设置失败,请稍后再试")
                    }
                }
            )

            val typeName = "还款提醒"
            // Logged on every tap, whether or not the network is up or the save succeeds.
            EventTracker.trackEvent("管理提醒页_推送提醒_${typeName}_${if (isOpen) "打开" else "关闭"}")
        }
    }

    companion object {
        @JvmStatic
        fun createIntent(context: Context): Intent {
            return Intent(context, RemindSettingActivity::class.java).apply {
                // With CLEAR_TOP, an existing instance in the task is brought forward and the
                // activities above it are cleared; start below adds no flags.
                addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP)
            }
        }

        fun start(context: Context) {
            context.startActivity(Intent(context, RemindSettingActivity::class.java))
        }
    }
}
