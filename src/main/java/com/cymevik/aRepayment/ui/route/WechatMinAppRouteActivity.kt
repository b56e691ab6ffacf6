/*
 * Receives a routed request with WeChat mini-program parameters and passes the user name, path and
 * type to WechatShare.sendMiniProgram. It then finishes at once, so no screen stays behind.
 * Injection has to come before the send.
 */
package com.cymevik.aRepayment.ui.route

import android.os.Bundle
import com.alibaba.android.arouter.facade.annotation.Autowired
import com.alibaba.android.arouter.facade.annotation.Route
import com.alibaba.android.arouter.launcher.ARouter
import com.cymevik.repayment.base.ui.base.BaseResultActivity
import unnamed.WechatShare

/**
 * 微信小程序跳转接收路由activity
 *
 */

@Route(path = "/app/wechatMiniProgram")
class WechatMinAppRouteActivity : BaseResultActivity() {

    @JvmField
    @Autowired(name = "userName")
    var wechatUserName: String? = null

    @JvmField
    @Autowired(name = "path")
    var wechatPath: String? = null

    @JvmField
    @Autowired(name = "miniProgramType")
    var wechatMiniProgramType: String? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        ARouter.getInstance().inject(this)

        // No field is checked here, so values that are still null are passed on as they are.
        WechatShare.sendMiniProgram(wechatUserName, wechatPath, wechatMiniProgramType)


        finish()
    }
}
