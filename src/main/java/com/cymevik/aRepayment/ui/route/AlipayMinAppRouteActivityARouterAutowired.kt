/*
 * Copies routed intent extras into the three parameter fields of AlipayMinAppRouteActivity when
 * ARouter injects it. Each field reads the string extra under its route key and uses its current
 * value as the default. A missing or null extra therefore leaves the field unchanged, and an
 * intent with no extras skips every read.
 */
package com.cymevik.aRepayment.ui.route

import com.alibaba.android.arouter.facade.service.SerializationService
import com.alibaba.android.arouter.facade.template.ISyringe
import com.alibaba.android.arouter.launcher.ARouter

class `AlipayMinAppRouteActivity$$ARouter$$Autowired` : ISyringe {
    private var serializationService: SerializationService? = null

    override fun inject(target: Any) {
        serializationService =
                ARouter.getInstance().navigation(SerializationService::class.java)
        val substitute = target as AlipayMinAppRouteActivity
        // For example, extras holding appId but no page update alipayAppId and keep alipayPage
        // null.
        substitute.alipayAppId = if (substitute.intent.extras == null) substitute.alipayAppId else substitute.intent.extras!!.getString(
                "appId",
                substitute.alipayAppId
        )
        substitute.alipayPage = if (substitute.intent.extras == null) substitute.alipayPage else substitute.intent.extras!!.getString(
                "page",
                substitute.alipayPage
        )
        substitute.alipayQuery = if (substitute.intent.extras == null) substitute.alipayQuery else substitute.intent.extras!!.getString(
                "query",
                substitute.alipayQuery
        )
    }
}
