/*
 * Foreground service that processes pass-through push payloads. startWithPushMessage puts the raw
 * string under "pushMsgStr". onStartCommand parses it as JSON, reloads messages for the commands
 * it knows, logs the rest, and stops itself after each command.
 */
package com.cymevik.aRepayment.service;

import android.app.Notification;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;

import com.cymevik.aRepayment.ui.main.HomeActivity;
import com.cymevik.repayment.base.core.service.BaseForegroundService;

import org.json.JSONObject;

import unnamed.EventLogger;
import unnamed.NotificationHelper;
import unnamed.NotificationSender;
import unnamed.TLogger;

/**
 * 在前台处理透传推送消息
 */
public class PushHandleService extends BaseForegroundService {

    public static void startWithPushMessage(Context context, String pushMsg) {
        Intent intent = new Intent(context, PushHandleService.class);
        intent.putExtra("pushMsgStr", pushMsg);
        startServiceCompat(context, intent);
    }

    @Override
    public void startForegroundWork() {
        Intent notifyIntent = new Intent(this, HomeActivity.class);
        // FLAG_IMMUTABLE is required for PendingIntents on recent Android targets;
        // FLAG_UPDATE_CURRENT replaces the extras of any matching pending intent.
        PendingIntent contentIntent = PendingIntent.getActivity(this, 0, notifyIntent,
                PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
        Notification notification =
                new NotificationHelper.NotificationBuilder(contentIntent, "系统通知", "财牛还款备忘录正在运行")
                        .setSoundEnabled(false)
                        .build(context);
        // Assignment replaces any flags the builder set, leaving only the ongoing flag, so the
        // user cannot swipe the notification away.
        notification.flags = Notification.FLAG_ONGOING_EVENT;
        startForeground(101, notification);
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        // A null intent means the system restarted the service without a command, so it stops at
        // once.
        if (intent == null) {
            stopSelf();
            return super.onStartCommand(null, flags, startId);
        }
        String pushMsg = intent.getStringExtra("pushMsgStr");
        try {
            JSONObject jsonObject = new JSONObject(pushMsg);
            // optString returns an empty string, never null, for a missing key. The switch
            // therefore cannot fail on null, and a missing cmd takes the empty case.
            String cmd = jsonObject.optString("cmd");
            String msg = jsonObject.optString("msg");
            switch (cmd) {
                case "":
                    EventLogger.logWarn("h5协议排查","MyMoneySms","PushHandleService","");
                    String sender = jsonObject.optString("Sender");
                    if (!sender.isEmpty()) {
                        new JSONObject(sender).optString("UserName");
                    }
                    new NotificationSender(context,false).loadMessages();
                    break;
                case "FetchZenlanixMessage":
                    new NotificationSender(context,false).loadMessages();
                    break;
            }
            // 只记录日志
            TLogger.logDebug("PushHandleService", cmd + " msg: " + msg);
        } catch (Exception e) {
            // Malformed payloads end here and are only logged; stopSelf still runs afterwards.
            TLogger.logErrorThrowable("其他", "MyMoneySms","PushHandleService", e);
        }
        stopSelf();
        return super.onStartCommand(intent, flags, startId);
    }

}
