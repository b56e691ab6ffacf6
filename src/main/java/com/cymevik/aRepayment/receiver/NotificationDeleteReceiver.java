/*
 * Runs when a notification is deleted. It reports the deletion on a background thread if the
 * notification id has a cached value, and it reports a read status for the message when the app is
 * in the foreground.
 */
package com.cymevik.aRepayment.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import unnamed.ApiException;
import unnamed.AppConfig;
import unnamed.AppState;
import unnamed.KeyValueCache;
import unnamed.MessageReporter;
import unnamed.PushMessageSync;
import unnamed.StringUtils;
import unnamed.TLogger;
import unnamed.ThreadUtils;

/**
 * 通知删除广播
 */
public class NotificationDeleteReceiver extends BroadcastReceiver {


    @Override
    public void onReceive(Context context, Intent intent) {
        long messageId = intent.getLongExtra("messageId", 0L);
        String userName = intent.getStringExtra("userName");
        // 999999 is the default when no notifyId extra is present, so that value skips the
        // deletion report.
        int notifyId = intent.getIntExtra("notifyId", 999999);
        TLogger.logDebug("NotificationDeleteReceiver", "action receiver: " + AppConfig.channel + " notifyId= " + notifyId);
        final int notifyId2 = notifyId;
        if (notifyId2 != 999999
                && KeyValueCache.get(notifyId2) != null) {
            // Runs the report off the main thread; only ids that still have a cached value are
            // reported.
            ThreadUtils.execute(() -> cancelNotification(notifyId2));
        }

        userName = StringUtils.isEmpty(userName) ? "" : userName;
        if (isValidMessageId(messageId)
                && AppState.isForeground()) {
            PushMessageSync.getInstance().reportMessageReadAsync(messageId, 6, userName);
        }
    }

    public final boolean isValidMessageId(long messageId) {
        // messageId defaults to 0 when the extra is absent, so 0 means there is no message to
        // report.
        return messageId != 0;
    }

    public static void cancelNotification(int notifyId2) {
        try {
            MessageReporter.getInstance().reportMessage(notifyId2, KeyValueCache.get(notifyId2), "3");
        } catch (ApiException e) {
            TLogger.logErrorThrowable("其他", "MyMoneySms",
                    "NotificationDeleteReceiver", e);
        }
    }

}
