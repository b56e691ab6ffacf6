/*
 * Base for intent services that logs each service's creation under its own simple class name; the
 * default work handler does nothing.
 */
package com.cymevik.aRepayment.service;

import android.app.IntentService;
import android.content.Intent;

import unnamed.TLogger;

/**
 * Base IntentService
 */
public class BaseIntentService extends IntentService {

    @Override
    public void onHandleIntent(Intent intent) {
    }

    protected BaseIntentService() {
        super(null);
    }

    @Override
    public void onCreate() {
        super.onCreate();
        TLogger.logDebug(getClass().getSimpleName(), "onCreate()");
    }

}
