/*
 * Handles a pushed message in the background. createIntent packs the action, message id, database
 * row id, user name and navigation intent into extras. onHandleIntent reads them back under the
 * same keys, marks the stored message as read and then navigates.
 */
package com.beltezo.sms.service;

import android.app.IntentService;
import android.content.Context;
import android.content.Intent;

import com.beltezo.sms.push.helper.PushMessageHelper;

import unnamed.ActivityStackManager;
import unnamed.AppContext;

public class HandleZenlanixMsgService extends IntentService {
    public HandleZenlanixMsgService() {
        super("HandleZenlanixMsgService");
    }

    public static Intent createIntent(Context context, String str, String str2, long j, long j2, Intent intent) {
        Intent intent2 = new Intent(context, HandleZenlanixMsgService.class);
        intent2.setAction(str);
        // 268435456 is Intent.FLAG_ACTIVITY_NEW_TASK.
        intent2.addFlags(268435456);
        intent2.putExtra("msgId", j);
        intent2.putExtra("msgDbId", j2);
        intent2.putExtra("username", str2);
        intent2.putExtra("navIntent", intent);
        return intent2;
    }

    @Override
    public void onHandleIntent(Intent intent) {
        // Missing ids default to 0.
        long longExtra = intent.getLongExtra("msgId", 0L);
        long longExtra2 = intent.getLongExtra("msgDbId", 0L);
        String stringExtra = intent.getStringExtra("username");
        Intent intent2 = (Intent) intent.getParcelableExtra("navIntent");
        // Marks the message read by its database id before navigating, so the read state is saved
        // even if navigation fails.
        PushMessageHelper.setMessageHasRead(AppContext.context, longExtra2);
        // The third argument is true when ActivityStackManager holds at least one activity.
        PushMessageHelper.navigateByMessageIntent(AppContext.context, intent2, !ActivityStackManager.getActivities().isEmpty(), longExtra, stringExtra);
    }
}
