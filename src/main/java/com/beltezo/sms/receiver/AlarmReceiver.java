/*
 * Receives alarm broadcasts, logs each one and starts the core service through its companion
 * starter, whatever the intent carries.
 */
package com.beltezo.sms.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.beltezo.sms.service.CoreService;

import unnamed.AppLog;

public class AlarmReceiver extends BroadcastReceiver {
    @Override
    public void onReceive(Context context, Intent intent) {
        AppLog.debug("AlarmReceiver", "AlarmReceiver#onReceive,startCoreService");
        CoreService.Companion.start(context);
    }
}
