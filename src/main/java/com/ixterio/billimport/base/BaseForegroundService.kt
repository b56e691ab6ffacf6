/*
 * Base for services run in the foreground: on Android 8.0 and later onCreate asks the subclass to
 * post its foreground notification, and the companion starts such a service through ContextCompat,
 * logging any exception instead of passing it on.
 */
package com.ixterio.billimport.base

import android.app.Service
import android.content.Context
import android.content.Intent
import android.os.Build
import android.os.IBinder

import androidx.compose.runtime.internal.StabilityInferred
import androidx.core.content.ContextCompat

import unnamed.ImportLogger

@StabilityInferred(parameters = 0)
abstract class BaseForegroundService : Service() {

    /**
     * Binding is not offered; returning null means the service can only be started, not bound.
     */
    override fun onBind(intent: Intent?): IBinder? {
        return null
    }

    override fun onCreate() {
        super.onCreate()
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            startForegroundNotification()
        }
    }

    /**
     * 仅在 Android 8.0 及以上系统的 onCreate 中调用
     */
    abstract fun startForegroundNotification()


    companion object {
        fun startForegroundService(context: Context, intent: Intent) {
            try {
                ContextCompat.startForegroundService(context, intent)
            } catch (e: java.lang.Exception) {
                ImportLogger.error("BaseForegroundService", e)
            }
        }
    }
}
