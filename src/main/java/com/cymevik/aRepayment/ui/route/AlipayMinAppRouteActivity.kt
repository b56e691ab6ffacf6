package com.cymevik.aRepayment.ui.route

import android.content.Intent
import android.net.Uri
import android.os.Bundle
import com.alibaba.android.arouter.facade.annotation.Autowired
import com.alibaba.android.arouter.facade.annotation.Route
import com.alibaba.android.arouter.launcher.ARouter
import com.cymevik.repayment.base.ui.base.BaseResultActivity
import unnamed.TLogger
import unnamed.ToastUtils

/**
 * 支付宝小程序跳转接收路由activity
 *
 */
@Route(path = "/app/alipayMiniProgram")
class AlipayMinAppRouteActivity : BaseResultActivity() {

    @JvmField
    @Autowired(name = "appId")
    var alipayAppId: String? = null

    @JvmField
    @Autowired(name = "page")
    var alipayPage: String? = null

    @JvmField
    @Autowired(name = "query")
    var alipayQuery: String? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        ARouter.getInstance().inject(this)

        TLogger.logDebugLazy("AlipayMinAppRouteActivity") {
            "Param, appId: $alipayAppId, page: $alipayPage, query: $alipayQuery"
        }

        // Without an appId the URI would name no target, so the activity shows an error toast and
        // closes before building anything.
        if (alipayAppId.isNullOrEmpty()) {
            ToastUtils.show("参数错误")
            finish()
            return
        }

        //跳转支付宝小程序参数<br>
        //alipays://platformapi/startapp?appId=xxx&page=xxx&query=xxx
        val uriBuilder = Uri.parse("alipays://platformapi/startapp").buildUpon()
        uriBuilder.appendQueryParameter("appId", alipayAppId)
        if (!alipayPage.isNullOrEmpty()) {
            uriBuilder.appendQueryParameter("page", alipayPage)
        }

        if (!alipayQuery.isNullOrEmpty()) {
            uriBuilder.appendQueryParameter("query", alipayQuery)
        }

        val alipayIntent = Intent(Intent.ACTION_VIEW, uriBuilder.build())
        // resolveActivity returns null when no app handles the alipays scheme, and in that case
        // startActivity would throw instead of showing the toast.
        if (alipayIntent.resolveActivity(packageManager) != null) {
            startActivity(alipayIntent)
        } else {
            ToastUtils.show("未安装支付宝或者不支持打开该链接")
        }
        // Reached on both branches, so the activity never stays on screen.
        finish()
    }
}
