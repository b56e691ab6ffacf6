/*
 * Builds and handles intents that mark a pushed message as read and then navigate for it.
 * createZenlanixIntent packs the ids, the user name and the navigation intent as extras.
 * onHandleIntent reads them back on the IntentService worker thread, marks the stored message read
 * by its database id, and navigates.
 */
package com.cymevik.aRepayment.service;

import android.app.IntentService;
import android.content.Context;
import android.content.Intent;

import com.cymevik.aRepayment.push.helper.PushMessageHelper;

import unnamed.ActivityStack;
import unnamed.AppContext;

/**
 * 将消息标记为已读并按消息跳转
 */
public class HandleZenlanixMsgService extends IntentService {
    public static Intent createZenlanixIntent(Context context, String data, String userName, long messageId, long messageDbId, Intent navIntent) {
        Intent zenlanixIntent = new Intent(context, HandleZenlanixMsgService.class);
        // The data string is set as the action, so intents with different data are not equal under
        // Intent.filterEquals, which ignores extras.
        zenlanixIntent.setAction(data);
        zenlanixIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        zenlanixIntent.putExtra("msgId", messageId);
        zenlanixIntent.putExtra("msgDbId", messageDbId);
        zenlanixIntent.putExtra("username", userName);
        zenlanixIntent.putExtra("navIntent", navIntent);
        return zenlanixIntent;
    }

    public HandleZenlanixMsgService() {
        super("HandleZenlanixMsgService");
    }

    @Override
    public void onHandleIntent(Intent intent) {
        long msgId = intent.getLongExtra("msgId", 0);
        long msgDbId = intent.getLongExtra("msgDbId", 0);
        String userName = intent.getStringExtra("username");
        Intent navIntent = intent.getParcelableExtra("navIntent");
        // 设置为已读
        PushMessageHelper.setMessageHasRead(AppContext.context, msgDbId);
        // A non-empty activity stack means the app task is already running.
        boolean taskRunning = !ActivityStack.getActivities().isEmpty();
        PushMessageHelper.navigateByMessageIntent(AppContext.context, navIntent, taskRunning, msgId, userName);
    }
}
