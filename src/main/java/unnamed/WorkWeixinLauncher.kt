package unnamed

import android.content.Context
import com.tencent.mm.opensdk.modelbiz.WXOpenCustomerServiceChat

/**
 * Opens a company's (WeCom) customer service chat in WeChat through the WeChat SDK.
 */
object WorkWeixinLauncher {

    @JvmStatic
    fun openCustomerService(context: Context, corpId: String, url: String) {
        TLogger.logDebug("WorkWeixinLauncher", "open customer service of $corpId in ${context.packageName}")
        val req = WXOpenCustomerServiceChat.Req()
        req.corpId = corpId
        req.url = url
        WeChatHelper.getApi().sendReq(req)
    }
}
