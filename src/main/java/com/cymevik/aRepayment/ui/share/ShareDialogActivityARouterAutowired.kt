/*
 * Fills the four share parameters of ShareDialogActivity from the intent extras when ARouter
 * injects it. Each field reads the string extra under its route key and uses its current value as
 * the default. A missing or null extra leaves the field unchanged, and an intent with no extras
 * skips all four reads.
 */
package com.cymevik.aRepayment.ui.share

import com.alibaba.android.arouter.facade.service.SerializationService
import com.alibaba.android.arouter.facade.template.ISyringe
import com.alibaba.android.arouter.launcher.ARouter

class `ShareDialogActivity$$ARouter$$Autowired` : ISyringe {
    private var serializationService: SerializationService? = null

    override fun inject(target: Any) {
        serializationService =
            ARouter.getInstance().navigation(SerializationService::class.java)
        val substitute = target as ShareDialogActivity
        substitute.shareTitle = if (substitute.intent.extras == null) substitute.shareTitle else substitute.intent.extras!!.getString(
            "title",
            substitute.shareTitle
        )
        substitute.shareContent = if (substitute.intent.extras == null) substitute.shareContent else substitute.intent.extras!!.getString(
            "content",
            substitute.shareContent
        )
        // For example, extras holding title and url but no img leave shareImg at its default, so
        // the activity uses its bundled icon.
        substitute.shareImg = if (substitute.intent.extras == null) substitute.shareImg else substitute.intent.extras!!.getString(
            "img",
            substitute.shareImg
        )
        substitute.shareUrl = if (substitute.intent.extras == null) substitute.shareUrl else substitute.intent.extras!!.getString(
            "url",
            substitute.shareUrl
        )
    }
}
