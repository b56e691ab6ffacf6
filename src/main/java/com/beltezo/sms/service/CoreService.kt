/*
 * Runs CoreInitializer when the service is created. The companion either starts this service
 * directly or, on Android O and later while the app is not in the foreground, hands off to
 * CoreServiceInBackground. Before O the service starts itself again from onDestroy, and every
 * start command passes START_FLAG_REDELIVERY to the base class.
 */
package com.beltezo.sms.service

import android.annotation.SuppressLint
import android.content.Context
import android.content.Intent
import android.os.Build
import com.fenritra.base.core.service.BaseService
import unnamed.AppContext
import unnamed.AppLog
import unnamed.CoreInitializer

class CoreService: BaseService() {

    companion object {

        fun start(context: Context) {
            val intent = Intent(context, CoreService::class.java)
            // startService can throw, for example when background start limits apply, so the error
            // is logged instead of crashing the caller.
            try {
                context.startService(intent)
            } catch (e: Exception) {
                AppLog.e("其他", "MyMoneySms", "CoreService", e)
            }
        }


        fun startInBackground(context: Context) {
            AppLog.i("CoreService", "startCoreServiceInBackground，是否处于前台：${AppContext.isForeground()}")

            // From Android O a backgrounded app cannot start a plain service, so that case goes
            // through the job-based variant.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O && !AppContext.isForeground()) {
                CoreServiceInBackground.start(context)
            } else {
                start(context)
            }
        }

    }

    override fun onCreate() {
        super.onCreate()
        AppLog.i("CoreService", "onCreate")

        val context = AppContext.getContext()
        CoreInitializer.initialize(context)
    }

    override fun onDestroy() {
        super.onDestroy()
        // The self-restart runs only below O, where starting a service from here is allowed.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.O) {
            //当service被手工关闭，service自动重启
            val intent = Intent()
            intent.setClass(this ,CoreService::class.java)
            startService(intent)

            AppLog.i("CoreService", "CoreService 被手工关闭，又正在重启")
        }
    }

    @SuppressLint("WrongConstant")
    override fun onStartCommand(intent: Intent?, flags: Int, startId: Int): Int {
        // The incoming flags are ignored and replaced with START_FLAG_REDELIVERY before calling
        // the base implementation.
        return super.onStartCommand(intent, START_FLAG_REDELIVERY, startId)
    }
}
