/*
 * Routed screen that asks the user to turn on notifications, shows a Compose prompt, and reports
 * on close whether notifications are enabled. The routed type picks the title and subtitle, and
 * the subtitle is also the label of every tracking event. The open button sends the user to system
 * settings. If they come back with notifications on, onResume ends the screen, and finish sets
 * RESULT_OK or RESULT_CANCELED from the current permission state.
 */
package com.cymevik.aRepayment.ui.messagecenter

import android.app.Activity
import android.os.Bundle
import androidx.activity.compose.setContent
import androidx.core.app.NotificationManagerCompat
import com.alibaba.android.arouter.facade.annotation.Autowired
import com.alibaba.android.arouter.facade.annotation.Route
import com.alibaba.android.arouter.launcher.ARouter
import com.cymevik.repayment.base.ui.base.BaseActivity
import unnamed.EventTracker
import unnamed.AppTheme
import unnamed.GuideOpenNotificationScreen
import unnamed.NotificationHelper

/**
 * 引导开通消息通知页
 */
@Route(path = "/app/guideOpenNotification")
class GuideOpenNotificationActivity : BaseActivity() {

    @JvmField
    @Autowired(name = "type")
    var type: Int = 1

    /**
     * Lazy, so it is first read only after inject in onCreate has set type; any type other than 1
     * gets the bill-reminder wording.
     */
    private val subTitle: String by lazy {
        if (type == 1) {
            "开启消息通知，第一时间获取最新精彩内容！"
        } else {
            "打开系统通知，精准接收账单还款提醒，轻松管理每一笔债务！"
        }
    }
    private val title: String by lazy {
        if (type == 1) {
            "及时获取消息通知"
        } else {
            "开启系统通知"
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        ARouter.getInstance().inject(this)
        setContent {
            AppTheme(useGifBackground = true) {
                GuideOpenNotificationScreen(
                    style = type,
                    contentTip = subTitle,
                    title = title,
                    onOpenMessageClick = {
                        NotificationHelper.openSettings(this@GuideOpenNotificationActivity)
                        trackPopup("去开启通知")
                    },
                    onClose = {
                        finish()
                        trackPopup("关闭")
                    },
                )
            }
        }
        EventTracker.view("获取消息通知弹窗_浏览")
            .label(subTitle)
            .send()
    }

    private fun trackPopup(clickName: String) {
        EventTracker.click(String.format("获取消息通知弹窗_%s", clickName))
            .label(subTitle)
            .send()
    }

    override fun onResume() {
        super.onResume()
        // Covers the return from the settings screen that onOpenMessageClick opened.
        if (NotificationManagerCompat.from(this).areNotificationsEnabled()) {
            finish()
        }
    }

    override fun finish() {
        // 结果须在 finish 之前设置才会回传
        if (NotificationManagerCompat.from(this).areNotificationsEnabled()) {
            setResult(Activity.RESULT_OK)
        } else {
            setResult(Activity.RESULT_CANCELED)
        }
        super.finish()
        // Zero animation ids turn off the exit transition.
        overridePendingTransition(0, 0)
    }
}
