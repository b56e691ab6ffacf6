/*
 * Shows a dialog-styled Compose share sheet and shares a web page, built from four routed string
 * parameters, to whichever platform the user taps. Router injection fills the parameters before
 * the screen is set. Each tap calls shareViaPlatform, which builds the content and hands it to
 * ShareManager with a callback. Every callback closes the activity except onShared for platforms
 * other than the two WeChat ones. finish is overridden to drop the exit animation.
 */
package com.cymevik.aRepayment.ui.share

import android.graphics.BitmapFactory
import android.os.Bundle
import android.widget.Toast
import androidx.activity.compose.setContent
import com.alibaba.android.arouter.facade.annotation.Autowired
import com.alibaba.android.arouter.facade.annotation.Route
import com.alibaba.android.arouter.launcher.ARouter
import com.zenlanix.sharelib.core.param.BaseShareContent
import com.zenlanix.sharelib.core.param.ShareContentWebPage
import com.zenlanix.sharelib.core.param.ShareImage
import com.cymevik.aRepayment.R
import com.cymevik.repayment.base.ui.base.BaseActivity
import unnamed.AppTheme
import unnamed.TLogger
import unnamed.ServiceErrorException
import unnamed.ShareCallback
import unnamed.ShareDialogScreen
import unnamed.ShareException
import unnamed.ShareManager

/**
 * 分享弹窗activity
 *
 */
@Route(path = "/app/share")
class ShareDialogActivity  : BaseActivity() {

    /**
     * Each field defaults to an empty string and keeps that default when its extra is missing.
     */
    @JvmField
    @Autowired(name = "title")
    var shareTitle: String = ""

    @JvmField
    @Autowired(name = "content")
    var shareContent: String = ""

    @JvmField
    @Autowired(name = "img")
    var shareImg: String = ""

    @JvmField
    @Autowired(name = "url")
    var shareUrl: String = ""

    companion object {
        private const val TAG = "ShareDialogActivity"
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        ARouter.getInstance().inject(this)

        setContent {
            AppTheme(isDialog = true) {
                ShareDialogScreen(onShareClick = { shareViaPlatform(it) }, onCloseDialog = {finish()})
            }
        }

    }

    /**
     * Passing 0, 0 right after super.finish removes the closing transition, so the dialog
     * disappears without animating.
     */
    override fun finish() {
        super.finish()
        @Suppress("DEPRECATION")
        overridePendingTransition(0,  0)
    }

    /**
     * 触发平台分享事件
     */
    @Suppress("DEPRECATION")
    private fun shareViaPlatform(platform: String){
        val contentWebPage = ShareContentWebPage(shareTitle, shareContent, shareUrl)
        // An empty image parameter falls back to the app's share icon decoded from resources;
        // otherwise the string goes to ShareImage unchanged.
        if (shareImg.isEmpty()) {
            val icon = BitmapFactory.decodeResource(activityContext.resources, R.drawable.ic_share_icon)
            contentWebPage.image = ShareImage(icon)
        } else {
            contentWebPage.image = ShareImage(shareImg)
        }
        ShareManager.share(this, platform, contentWebPage, object : ShareCallback(){
            override fun onShared(platform: String, content: BaseShareContent) {
                super.onShared(platform, content)
                //微信和微信朋友圈直接关闭，分享到其他平台有toast或者提示
                if (platform == "weixin" || platform == "weixin_moment"){
                    finish()
                }
            }

            override fun onCancel(platform: String) {
                TLogger.logDebug(TAG, "onCancel: $platform")
                finish()
            }

            override fun onError(platform: String?, e: ShareException) {
                TLogger.logDebug(TAG, "onError: $platform $e")
                val errorMsg = "分享失败，请稍后重试"
                // A ServiceErrorException shows its own message, or the generic text when that
                // message is null; any other exception shows only the generic text.
                if (e is ServiceErrorException) {
                    Toast.makeText(activityContext, e.message ?: errorMsg, Toast.LENGTH_LONG).show()
                } else {
                    Toast.makeText(activityContext, errorMsg, Toast.LENGTH_LONG).show()
                }
                finish()
            }

            override fun onSuccess(platform: String) {
                TLogger.logDebug(TAG, "onSuccess: $platform")
                // Only copy_link gets a confirmation toast, but every platform closes the dialog
                // after success.
                if (platform == "copy_link") {
                    Toast.makeText(activityContext, "链接复制成功", Toast.LENGTH_LONG).show()
                }
                finish()
            }
        })
    }

}
