/*
 * Runs a long-lived Android service that calls the core initializer each time it is created, and
 * on devices below API 26 restarts itself when it is destroyed. Callers use the companion:
 * startCoreServiceInBackground uses a plain startService when the platform is below 26 or the app
 * is in the foreground, and otherwise hands off to the job-based CoreServiceInBackground.
 * startCoreService logs any exception from startService instead of letting it propagate.
 */
package com.cymevik.aRepayment.service

import android.annotation.SuppressLint
import android.app.Service
import android.content.Context
import android.content.Intent
import android.os.Build
import com.cymevik.repayment.base.core.service.BaseService
import unnamed.AppContext
import unnamed.CoreServiceInitializer
import unnamed.TLogger

class CoreService : BaseService() {
    override fun onCreate() {
        super.onCreate()
        TLogger.logDebug("CoreService", "onCreate")
        // Runs on every creation, so each self-restart on older devices initializes again.
        CoreServiceInitializer.init(AppContext.getContext())
    }

    @SuppressLint("WrongConstant")
    override fun onStartCommand(intent: Intent?, flags: Int, startId: Int): Int {
        return super.onStartCommand(intent, Service.START_STICKY, startId)
    }

    override fun onDestroy() {
        super.onDestroy()
        // Before Android O the service starts itself again when it is destroyed
        if (Build.VERSION.SDK_INT < 26) {
            startService(Intent().apply {
                setClass(this@CoreService, CoreService::class.java)
            })
            TLogger.logDebug("CoreService", "CoreService 被手工关闭，又正在重启")
        }
    }

    companion object {
        fun startCoreService(context: Context) {
            val intent = Intent(context, CoreService::class.java)
            try {
                context.startService(intent)
            } catch (e: Exception) {
                TLogger.logErrorThrowable("其他", "MyMoneySms", "CoreService", e)
            }
        }

        fun startCoreServiceInBackground(context: Context) {
            TLogger.logDebug(
                "CoreService",
                "startCoreServiceInBackground，是否处于前台：${AppContext.isAppForeground()}"
            )
            // On API 26 and above a background app may not call startService, so that case takes
            // the job path instead.
            if (Build.VERSION.SDK_INT < 26 || AppContext.isAppForeground()) {
                startCoreService(context)
            } else {
                CoreServiceInBackground.start(context)
            }
        }
    }
}
