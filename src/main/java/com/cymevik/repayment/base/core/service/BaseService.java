/*
 * Base service that logs each lifecycle callback at debug level, tagged with the concrete
 * subclass's simple name, and then defers to Service. onBind returns null, so clients cannot bind
 * unless a subclass overrides it.
 */
package com.cymevik.repayment.base.core.service;

import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.IBinder;

import unnamed.TLogger;

/**
 * 基础Service
 */
public abstract class BaseService extends Service {
    /**
     * Refers to the service itself. It is usable as a Context only after the system has attached
     * the base context, that is from onCreate onward.
     */
    public Context context = this;

    @Override
    public IBinder onBind(Intent intent) {
        TLogger.logDebug(getClass().getSimpleName(), "onBind()");
        // A null binder tells the system that binding is not supported.
        return null;
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        TLogger.logDebug(getClass().getSimpleName(), "onConfigurationChanged()");
        super.onConfigurationChanged(newConfig);
    }

    @Override
    public void onCreate() {
        super.onCreate();
        TLogger.logDebug(getClass().getSimpleName(), "onCreate()");
    }

    @Override
    public void onDestroy() {
        TLogger.logDebug(getClass().getSimpleName(), "onDestroy()");
        super.onDestroy();
    }

    @Override
    public void onRebind(Intent intent) {
        TLogger.logDebug(getClass().getSimpleName(), "onRebind()");
        super.onRebind(intent);
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        TLogger.logDebug(getClass().getSimpleName(), "onStartCommand()," +
                "flags=" + flags + "," + "startId=" + startId);
        // The intent can be null when the system restarts the service after its process was
        // killed, so it is logged only when present.
        if (intent != null) {
            TLogger.logDebug(getClass().getSimpleName(), "onStartCommand()," +
                    "intent = " + intent.toString());
        }
        // The value returned by Service decides whether and how the system restarts the service
        // after it is killed.
        return super.onStartCommand(intent, flags, startId);
    }

    @Override
    public boolean onUnbind(Intent intent) {
        TLogger.logDebug(getClass().getSimpleName(), "onUnbind()");
        return super.onUnbind(intent);
    }
}
