/*
 * Starts the core service for every broadcast it receives, whatever the action, and only then logs
 * that intent's action for tracing.
 */
package com.beltezo.sms.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.beltezo.sms.service.CoreService;

import unnamed.AppLog;

public class CoreBroadcastReceiver extends BroadcastReceiver {
    @Override
    public void onReceive(Context context, Intent intent) {
        CoreService.Companion.start(context);
        AppLog.debug("CoreBroadcastReceiver", "onReceive:" + intent.getAction());
    }
}
