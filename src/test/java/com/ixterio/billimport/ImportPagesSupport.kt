package com.ixterio.billimport

import android.app.Application
import com.cymevik.aRepayment.route.app
import com.cymevik.aRepayment.ui.waitUntil
import localbackend.ConvergeBillBackend
import org.koin.android.ext.koin.androidContext
import org.koin.core.context.startKoin
import org.koin.core.context.stopKoin
import unnamed.AppModules
import unnamed.BillImportConfig
import unnamed.ConvergeLoginManager
import unnamed.EbankFlowManager
import unnamed.ToastUtil
import unnamed.UrlConfig

/** What the import login pages need: the converge-bill stand-in emptied, a fast progress poll, and Koin,
 *  which the app starts once the privacy terms are agreed (the login screen's view model comes from it). */
fun startImportPages(): Application {
    val app = app()
    UrlConfig.setEnvironment(false, false)
    ConvergeBillBackend.INSTANCE.reset()
    BillImportConfig.progressPollMillis = 20
    ToastUtil.reset()
    stopKoin()
    startKoin {
        androidContext(app)
        modules(AppModules.allModules)
    }
    return app
}

/** Waits for a running import to end, then puts back what [startImportPages] set. */
fun endImportPages() {
    waitUntil { !ConvergeLoginManager.isImporting() }
    BillImportConfig.progressPollMillis = 1000
    EbankFlowManager.setImporting(false)
    ConvergeBillBackend.INSTANCE.reset()
    ToastUtil.reset()
    stopKoin()
}
