/*
 * Base IntentService whose handler does nothing and whose onCreate logs the runtime subclass's
 * simple name, so each subclass's creation shows in the log.
 */
package com.beltezo.sms.service;

import android.app.IntentService;
import android.content.Intent;

import unnamed.AppLog;

public class BaseIntentService extends IntentService {
    protected BaseIntentService() {
        super(null);
    }

    @Override
    public void onHandleIntent(Intent intent) {
    }

    @Override
    public void onCreate() {
        super.onCreate();
        AppLog.debug(getClass().getSimpleName(), "onCreate()");
    }
}
