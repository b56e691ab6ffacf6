/*
 * Handles an alarm broadcast by starting CoreService; the intent's contents are ignored, so any
 * broadcast delivered here has the same effect.
 */
package com.cymevik.aRepayment.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.cymevik.aRepayment.service.CoreService;

import unnamed.TLogger;

public class AlarmReceiver extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {
        TLogger.logDebug("AlarmReceiver", "AlarmReceiver#onReceive,startCoreService");
        CoreService.Companion.startCoreService(context);
    }
}
