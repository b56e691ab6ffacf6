/*
 * Foreground service that handles one push payload per start. start puts the JSON string in the
 * "pushMsgStr" extra. onStartCommand parses it and dispatches on its "cmd" field, and the service
 * stops itself after every command, on success or failure. While it runs it shows an ongoing
 * notification that opens HomeActivity.
 */
package com.beltezo.sms.service;

import android.app.Notification;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;

import com.fenritra.base.core.service.BaseForegroundService;
import com.beltezo.sms.ui.main.HomeActivity;

import org.json.JSONObject;

import unnamed.AppLog;
import unnamed.AppLog2;
import unnamed.NotificationHelper;
import unnamed.SmsSyncTask;

public class PushHandleService extends BaseForegroundService {
    public static void start(Context context, String str) {
        Intent intent = new Intent(context, PushHandleService.class);
        intent.putExtra("pushMsgStr", str);
        BaseForegroundService.start(context, intent);
    }

    @Override
    public void showForegroundNotification() {
        // The flags are PendingIntent.FLAG_IMMUTABLE combined with FLAG_UPDATE_CURRENT.
        PendingIntent activity = PendingIntent.getActivity(this, 0, new Intent(this, HomeActivity.class), 67108864 | 134217728);
        Notification b = new NotificationHelper.Builder(activity, "系统通知", "卡牛正在运行").setAutoCancel(false).build(context);
        // 2 is Notification.FLAG_ONGOING_EVENT, which replaces every flag the builder set.
        b.flags = 2;
        startForeground(101, b);
    }

    @Override
    public int onStartCommand(Intent intent, int i, int i2) {
        // Without an intent there is no payload to handle, so the service stops at once.
        if (intent == null) {
            stopSelf();
            return super.onStartCommand(null, i, i2);
        }
        String stringExtra = intent.getStringExtra("pushMsgStr");
        try {
            JSONObject jSONObject = new JSONObject(stringExtra);
            String optString = jSONObject.optString("cmd");
            String optString2 = jSONObject.optString("msg");
            // This is a string switch. 65535 means no match. "FetchZenlanixMessage" sets 0, the
            // empty string (whose hash is 0) sets 1, and any other command leaves 65535, so it is
            // only logged.
            char cmdIndex = 65535;
            int hashCode = optString.hashCode();
            if (hashCode != 0) {
                if (hashCode == 559321587 && optString.equals("FetchZenlanixMessage")) {
                    cmdIndex = 0;
                }
            } else if (optString.equals("")) {
                cmdIndex = 1;
            }
            if (cmdIndex == 0) {
                // Command 0 starts an SMS sync task.
                new SmsSyncTask(context, false).start();
            } else if (cmdIndex == 1) {
                AppLog2.info("h5协议排查", "MyMoneySms", "PushHandleService", "");
                new JSONObject(jSONObject.optString("Sender")).optString("UserName");
            }
            AppLog.debug("PushHandleService", optString + " msg: " + optString2);
            stopSelf();
        } catch (Exception e) {
            AppLog.error("其他", "MyMoneySms", "PushHandleService", e);
            stopSelf();
        }
        return super.onStartCommand(intent, i, i2);
    }
}
