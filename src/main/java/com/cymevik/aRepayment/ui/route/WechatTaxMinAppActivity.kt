/*
 * Opens a fixed WeChat mini-program through WechatShare, with no path or type, when the personal
 * tax calculator route is hit, then closes at once.
 */
package com.cymevik.aRepayment.ui.route

import android.os.Bundle
import com.alibaba.android.arouter.facade.annotation.Route
import com.cymevik.repayment.base.ui.base.BaseResultActivity
import unnamed.WechatShare

@Route(path = "/app/personalTaxCalculator")
class WechatTaxMinAppActivity : BaseResultActivity() {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        WechatShare.sendMiniProgram("YOUR_MINI_PROGRAM_ID", null, null)
        finish()
    }
}
