package com.ixterio.billimport.ui

import android.app.Activity
import android.os.Bundle
import com.alibaba.android.arouter.facade.annotation.Autowired
import com.alibaba.android.arouter.facade.annotation.Route
import com.alibaba.android.arouter.launcher.ARouter
import unnamed.Navigator

/**
 * 账单导入路由入口：/app/importemail、/app/importebank、/app/importCardGuide 经 PathReplaceServiceImpl
 * 改到此处，按 importMode / actionName 打开导入登录页后关闭（无界面）
 */
@Route(path = "/app/billImportSdk")
class BillImportRouteActivity : Activity() {

    @JvmField
    @Autowired(name = "importMode")
    var importMode: String? = null

    @JvmField
    @Autowired(name = "actionName")
    var actionName: String? = null

    @JvmField
    @Autowired(name = "bankCode")
    var bankCode: String? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        ARouter.getInstance().inject(this)
        if (importMode == "com.cymevik.aRepayment.import.mailMode") {
            Navigator.startMailImport(this, 0)
        } else {
            Navigator.startEbankImport(this, bankCode ?: "", 0, actionName == "/app/importCardGuide")
        }
        finish()
    }
}
