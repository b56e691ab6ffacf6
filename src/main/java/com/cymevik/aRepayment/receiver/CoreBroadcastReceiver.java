/*
 * Starts CoreService for any broadcast it receives and then logs the action; the intent is read
 * only for that log line.
 */
package com.cymevik.aRepayment.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.cymevik.aRepayment.service.CoreService;

import unnamed.TLogger;

public class CoreBroadcastReceiver extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent arg) {
        CoreService.Companion.startCoreService(context);
        TLogger.logDebug("CoreBroadcastReceiver", "onReceive:" + arg.getAction());
    }
}
