/*
 * Copies routed intent extras into the three parameter fields of WechatMinAppRouteActivity when
 * ARouter injects it. Each field reads the string extra under its route key and uses its current
 * value as the default. A missing or null extra leaves the field unchanged, and no extras skips
 * every read.
 */
package com.cymevik.aRepayment.ui.route

import com.alibaba.android.arouter.facade.service.SerializationService
import com.alibaba.android.arouter.facade.template.ISyringe
import com.alibaba.android.arouter.launcher.ARouter

class `WechatMinAppRouteActivity$$ARouter$$Autowired` : ISyringe {
    private var serializationService: SerializationService? = null

    override fun inject(target: Any) {
        serializationService =
                ARouter.getInstance().navigation(SerializationService::class.java)
        val substitute = target as WechatMinAppRouteActivity
        // For example, extras holding only path set wechatPath, while wechatUserName and
        // wechatMiniProgramType keep their values; miniProgramType is read as a string, not a
        // number.
        substitute.wechatUserName = if (substitute.intent.extras == null) substitute.wechatUserName else substitute.intent.extras!!.getString(
                "userName",
                substitute.wechatUserName
        )
        substitute.wechatPath = if (substitute.intent.extras == null) substitute.wechatPath else substitute.intent.extras!!.getString(
                "path",
                substitute.wechatPath
        )
        substitute.wechatMiniProgramType = if (substitute.intent.extras == null) substitute.wechatMiniProgramType else substitute.intent.extras!!.getString(
                "miniProgramType",
                substitute.wechatMiniProgramType
        )
    }
}
