/*
 * Handles the dismissal of a notification in two independent steps. If the intent names a
 * notification that has a stored record, the record is reported with code "3" on a background
 * thread. If it carries a non-zero message id and the network is up, that message's status is set
 * to 6 under the user name.
 */
package com.beltezo.sms.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import unnamed.AppConstants;
import unnamed.AppLog;
import unnamed.BackgroundExecutor;
import unnamed.MessageDatabase;
import unnamed.NetworkException;
import unnamed.NetworkUtil;
import unnamed.NotificationManagerHelper;
import unnamed.NotificationRecordHelper;
import unnamed.StringUtil;

public class NotificationDeleteReceiver extends BroadcastReceiver {

    /**
     * Reads the record again on the worker thread. A NetworkException is logged instead of thrown,
     * so the background task ends quietly.
     */
    public static void handleNotificationDelete(int i) {
        try {
            NotificationManagerHelper.getInstance().report(i, NotificationRecordHelper.getRecord(i), "3");
        } catch (NetworkException e) {
            AppLog.error("其他", "MyMoneySms", "NotificationDeleteReceiver", e);
        }
    }

    public final boolean isValidId(long j) {
        return j != 0L;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        long longExtra = intent.getLongExtra("messageId", 0L);
        String stringExtra = intent.getStringExtra("userName");
        // 999999 marks a missing notification id
        int intExtra = intent.getIntExtra("notifyId", 999999);
        AppLog.debug("NotificationDeleteReceiver", "action receiver: " + AppConstants.ACTION_NOTIFICATION_DELETE + " notifyId= " + intExtra);
        // Both checks are needed: the 999999 default means no id was sent, and a missing record
        // leaves nothing to report.
        if (intExtra != 999999 && NotificationRecordHelper.getRecord(intExtra) != null) {
            BackgroundExecutor.execute(new Runnable() {
                @Override
                public final void run() {
                    NotificationDeleteReceiver.handleNotificationDelete(intExtra);
                }
            });
        }
        // A null or empty user name becomes "" before the status update.
        if (StringUtil.isEmpty(stringExtra)) {
            stringExtra = "";
        }
        // A missing messageId defaults to 0, which isValidId rejects.
        if (isValidId(longExtra) && NetworkUtil.isNetworkAvailable()) {
            MessageDatabase.getInstance().updateStatus(longExtra, 6, stringExtra);
        }
    }
}
