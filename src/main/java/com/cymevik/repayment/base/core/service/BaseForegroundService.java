/*
 * Base for services meant to run in the foreground. The static helper starts them through
 * ContextCompat and logs any exception instead of throwing it. onCreate hands off to the
 * subclass's startForegroundWork on API 26 and above.
 */
package com.cymevik.repayment.base.core.service;

import android.content.Context;
import android.content.Intent;
import android.os.Build;

import androidx.core.content.ContextCompat;

import unnamed.TLogger;

/**
 * 前台Service基类
 */
public abstract class BaseForegroundService extends BaseService {

    public static void startServiceCompat(Context context, Intent intent) {
        try {
            ContextCompat.startForegroundService(context, intent);
        } catch (Exception e) {
            TLogger.logErrorThrowable("\u5176\u4ed6", "base", "BaseForegroundService", e);
        }
    }

    @Override
    public void onCreate() {
        super.onCreate();
        // From API 26 a service started with startForegroundService must call startForeground soon
        // afterwards, so subclasses do that in startForegroundWork. Below that level the compat
        // call starts an ordinary service, so the hook is skipped.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            startForegroundWork();
        }
    }

    public abstract void startForegroundWork();

}
