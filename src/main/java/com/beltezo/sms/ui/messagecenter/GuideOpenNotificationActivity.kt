/*
 * Shows a full-screen Compose dialog asking the user to turn on notifications, opened through an
 * ARouter route with an optional "type" extra. onCreate injects the extra before it builds the
 * content and records the view event, since both depend on notificationType. The two buttons
 * either open the app settings page or close the screen, and each records a click event carrying
 * the same message text. onResume closes the screen once notifications are enabled, which covers
 * returning from settings.
 */
package com.beltezo.sms.ui.messagecenter

import android.os.Bundle
import androidx.activity.compose.setContent
import androidx.compose.ui.window.Dialog
import androidx.core.app.NotificationManagerCompat
import com.alibaba.android.arouter.facade.annotation.Autowired
import com.alibaba.android.arouter.facade.annotation.Route
import com.alibaba.android.arouter.launcher.ARouter
import com.fenritra.base.ui.base.BaseActivity
import unnamed.AnalyticsTracker
import unnamed.GuideContent
import unnamed.GuideScaffold
import unnamed.NotificationSettings

@Route(path = "/app/guideOpenNotification")
internal class GuideOpenNotificationActivity : BaseActivity() {

    /**
     * Filled by ARouter injection from the "type" extra and stays 1 when the extra is absent.
     */
    @JvmField
    @Autowired(name = "type")
    var notificationType = 1

    /**
     * Lazy, so it is computed after injection. Type 1 picks the first text and any other value
     * picks the second; the result is attached to every analytics event here.
     */
    private val messageText by lazy {
        if (notificationType == 1) "开启消息通知，有最新精彩的内容，第一个告诉你！" else "开启消息通知，快速接收（账单还款提醒、出账通知、优惠福利）信息"
    }

    /**
     * Removes the exit animation on every finish.
     */
    override fun finish() {
        super.finish()
        overridePendingTransition(0, 0)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        ARouter.getInstance().inject(this)

        setContent {
            GuideScaffold(false, true) {
                // onDismissRequest does nothing, so a back press or an outside tap leaves the
                // dialog open and only the close button ends it.
                Dialog(
                    onDismissRequest = {},
                    content = {
                        GuideContent(
                            notificationType = notificationType,
                            gotoSetting = {
                                NotificationSettings.openAppSettings(this)
                                logDialogAction("去开启通知")
                            },
                            close = {
                                finish()
                                logDialogAction("暂不设置")
                            }
                        )
                    }
                )
            }
        }

        AnalyticsTracker.view("获取消息通知弹窗_浏览").withExtra(messageText).record()

    }

    override fun onResume() {
        super.onResume()
        // Also true on the first resume if notifications are already on, which closes the screen
        // at once.
        if (NotificationManagerCompat.from(this).areNotificationsEnabled()) {
            finish()
        }
    }

    private fun logDialogAction(action: String) {
        // Builds the event name by appending the action label to the dialog's event prefix.
        val action2 = String.format("获取消息通知弹窗_%s", action)
        AnalyticsTracker.click(action2).withExtra(messageText).record()
    }

}
