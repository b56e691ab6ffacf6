/*
 * Shows a settings screen with repayment, bill and ad-promotion switches and keeps them in step
 * with UserSession and the view model. In onCreate, the switches are first set from UserSession
 * values and locked. The view model then gets those states to sync, and also fetches the ad status
 * when ad settings are enabled. A row click works out the requested state, and the view model
 * flips the switch and shows progress before the request. On success the value is saved to
 * UserSession; on failure the switch is reverted. Page views, time on the page and each toggle go
 * to AnalyticsTracker.
 */
package com.beltezo.sms.ui.remind

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.View
import com.alibaba.android.arouter.facade.annotation.Route
import com.fenritra.base.ui.base.BaseActivity
import com.zenlanix.widget.slideswitchbutton.SlideSwitchButton
import com.beltezo.sms.databinding.RemindActivityNewBinding
import unnamed.AnalyticsTracker
import unnamed.AppServiceFacade
import unnamed.DeviceInfoProvider
import unnamed.DialogUtil
import unnamed.TitleBar
import unnamed.ToastUtil
import unnamed.UserSession
import unnamed.ViewModelResolver

@Route(path = "/app/messageNotificationSetting")
class RemindSettingActivity : BaseActivity() {
    /**
     * Assigned in onCreate; reading it before that throws UninitializedPropertyAccessException.
     */
    lateinit var binding: RemindActivityNewBinding

    private val viewModel: RemindSettingVM by lazy {
        ViewModelResolver.resolve(this, RemindSettingVM::class, null, null) as RemindSettingVM
    }

    private val titleBarHelper: TitleBar by lazy { TitleBar(this) }

    /**
     * Reset in onResume, so the duration sent in onStop covers only the latest visible stretch,
     * not the time since the activity was built.
     */
    private var startTime: Long = System.currentTimeMillis()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = RemindActivityNewBinding.inflate(layoutInflater)
        setContentView(binding.root)
        bindClickListeners()
        // Must run before setupViewModel, because syncRemindStatus reads the switch states that
        // this call loads from UserSession.
        initSwitchStates()
        setupViewModel()
        AnalyticsTracker.logView("管理提醒页_浏览")
    }

    override fun onResume() {
        super.onResume()
        startTime = System.currentTimeMillis()
    }

    override fun onStop() {
        super.onStop()
        AnalyticsTracker.newEvent("管理提醒页_离开")
            .setDuration(System.currentTimeMillis() - startTime)
            .send()
    }

    /**
     * Each of the three rows follows the same pattern, but the ad row goes through
     * toggleAdPromotion and may also show a tip dialog.
     */
    private fun bindClickListeners() = binding.run {
        titleBarHelper.setBackClickListener {
            onBackPressed()
            AnalyticsTracker.logClick("管理提醒页_返回")
        }
        repaymentOpenLl.setOnClickListener {
            // toValue is read before onPreSetting flips the switch, so it is the requested state.
            // The switch moves at once, and onSettingResult puts it back to !toValue if the request
            // fails.
            val toValue = !repaymentOpenSw.currentState
            // The string code tells the view model which reminder to change; the bill row passes a
            // different code to the same method.
            viewModel.toggleOpenRemind("KNXT-HKTX", toValue,
                onPreSetting = {
                    binding.repaymentOpenSw.toggle()
                    showProgressDialog("正在设置,请稍候...")
                },
                onSettingResult = { success ->
                    dismissProgressDialog()
                    if (success) {
                        UserSession.setRepaymentRemindOpen(toValue)
                    } else {
                        updateSwitchState(binding.repaymentOpenSw, !toValue)
                        ToastUtil.show("设置失败,请稍后再试")
                    }
                }
            )

            // Logged right after the request is started, not in the callback, so it records the
            // requested state whatever the outcome.
            val args = String.format("管理提醒页_推送提醒_%s_%s", "还款提醒", if (toValue) "打开" else "关闭")
            AnalyticsTracker.logClick(args)
        }

        billOpenLy.setOnClickListener {
            val toValue = !billOpenSw.currentState
            viewModel.toggleOpenRemind("KNXT-CZTX", toValue,
                onPreSetting = {
                    binding.billOpenSw.toggle()
                    showProgressDialog("正在设置,请稍候...")
                },
                onSettingResult = { success ->
                    dismissProgressDialog()
                    if (success) {
                        UserSession.setBillRemindOpen(toValue)
                    } else {
                        updateSwitchState(binding.billOpenSw, !toValue)
                        ToastUtil.show("设置失败,请稍后再试")
                    }
                }
            )
            // Same event format as the repayment row, with the bill-reminder label as the first
            // argument.
            val args = String.format("管理提醒页_推送提醒_%s_%s", "出账提醒", if (toValue) "打开" else "关闭")
            AnalyticsTracker.logClick(args)
        }

        adPromotionLl.setOnClickListener {
            val toValue = !adPromotionSw.currentState
            viewModel.toggleAdPromotion(toValue,
                onPreSetting = {
                    binding.adPromotionSw.toggle()
                    showProgressDialog("正在设置,请稍候...")
                },
                onSettingResult = { success ->
                    dismissProgressDialog()
                    if (success) {
                        UserSession.setAdPromotionOpen(toValue)
                        val bmsConfig =
                            AppServiceFacade.getInstance().getBmsConfig("kn_card_finance_phone_call_alert")
                        // The dialog shows only when the config exists and its value is exactly
                        // "1"; a null value compares false.
                        if (bmsConfig != null && "1" == bmsConfig.value) {
                            DialogUtil.showTipDialog(mContext,
                                "温馨提示", "新的设置将在24小时后生效", "我知道了"
                            )
                        }
                    } else {
                        // The toast comes before the revert here, unlike the other two rows, but
                        // the end state is the same.
                        ToastUtil.show("设置失败,请稍后再试")
                        updateSwitchState(binding.adPromotionSw, !toValue)
                    }
                }
            )

            val args = String.format(
                "管理提醒页_广告设置_%s_%s",
                "金融产品营销电话管理",
                if (toValue) "打开" else "关闭"
            )
            AnalyticsTracker.logClick(args)
        }
    }


    // Sets the switch without animation and locks it against direct user input
    private fun updateSwitchState(
        switchButton: SlideSwitchButton?,
        state: Boolean
    ) {
        if (switchButton == null) {
            return
        }
        if (state) {
            switchButton.switchOn(false)
        } else {
            switchButton.switchOff(false)
        }
        // With the switch locked, its state changes only through toggle() in onPreSetting or
        // through this method, never by dragging it.
        switchButton.isClickable = false
        switchButton.setTouchEnable(false)
    }

    private fun initSwitchStates() = binding.run {
        titleBarHelper.setTitle("管理提醒")

        updateSwitchState(binding.repaymentOpenSw, UserSession.isRepaymentRemindOpen())
        updateSwitchState(binding.billOpenSw, UserSession.isBillRemindOpen())

        // When this is false, the ad switch is neither set nor locked, and the ad views keep their
        // layout visibility.
        if (DeviceInfoProvider.isAdSettingEnabled()) {
            updateSwitchState(binding.adPromotionSw, UserSession.isAdPromotionOpen())
            binding.adSettingAreaTv.visibility = View.VISIBLE
            binding.adSettingLl.visibility = View.VISIBLE
        }
    }

    private fun setupViewModel() {
        if (DeviceInfoProvider.isAdSettingEnabled()) {
            // The cached value is updated every time, but the switch is only redrawn when it
            // differs from the result, which avoids a redundant update.
            viewModel.queryAdPromotionStatus { open ->
                UserSession.setAdPromotionOpen(open)
                if (binding.adPromotionSw.currentState != open) {
                    updateSwitchState(binding.adPromotionSw, open)
                }
            }
        }
        // Passes the states just loaded from UserSession, bill first and then repayment, matching
        // the view model's parameter order.
        viewModel.syncRemindStatus(
            binding.billOpenSw.currentState,
            binding.repaymentOpenSw.currentState
        )
    }

    companion object {
        @JvmStatic
        fun createIntent(context: Context): Intent {
            return Intent(context, RemindSettingActivity::class.java).apply {
                // If this activity is already in the task, FLAG_ACTIVITY_CLEAR_TOP clears the
                // activities above it instead of stacking a new copy.
                addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP)
            }
        }

        fun startFrom(context: Context) {
            // Unlike createIntent, this adds no flags, so it always starts a new instance on top
            // of the caller.
            context.startActivity(Intent(context, RemindSettingActivity::class.java))
        }
    }
}
