package com.beltezo.pushlibrary;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

/**
 * Hands what a client reports (token, arrived notification, click, pass-through data, errors) to the app's PushReceiver,
 * as a broadcast to the app's package.
 */
public final class PushActionNotifier {
    static final String EXTRA_TYPE = "type";
    static final String EXTRA_CLIENT_NAME = "clientName";
    static final String EXTRA_CONTENT = "content";

    static final int TYPE_REGISTER_TOKEN = 1;
    static final int TYPE_CLICK = 2;
    static final int TYPE_THROUGH_DATA = 3;
    static final int TYPE_INIT_ERROR = 4;
    static final int TYPE_REGISTER_ERROR = 5;
    static final int TYPE_NOTIFICATION_ARRIVED = 6;

    private PushActionNotifier() {
    }

    public static void onRegisterToken(Context context, String clientName, String token) {
        send(context, TYPE_REGISTER_TOKEN, clientName, token);
    }

    /**
     * A notification the client showed itself reached the device; msg is its payload.
     */
    public static void onNotificationArrived(Context context, String clientName, String msg) {
        send(context, TYPE_NOTIFICATION_ARRIVED, clientName, msg);
    }

    public static void onClick(Context context, String clientName, String msg) {
        send(context, TYPE_CLICK, clientName, msg);
    }

    public static void onThroughData(Context context, String clientName, String msg) {
        send(context, TYPE_THROUGH_DATA, clientName, msg);
    }

    public static void onInitError(Context context, String clientName, String error) {
        send(context, TYPE_INIT_ERROR, clientName, error);
    }

    public static void onRegisterError(Context context, String clientName, String error) {
        send(context, TYPE_REGISTER_ERROR, clientName, error);
    }

    private static void send(Context context, int type, String clientName, String content) {
        Message.i()
                .addBody("push action")
                .addExtra("Type", type)
                .addExtra("Name", clientName)
                .addExtra("Content", content)
                .print();
        String packageName = PushPreference.getPushPackName(context);
        Intent intent = new Intent(PushReceiver.ACTION)
                .setPackage(TextUtils.isEmpty(packageName) ? context.getPackageName() : packageName)
                .putExtra(EXTRA_TYPE, type)
                .putExtra(EXTRA_CLIENT_NAME, clientName)
                .putExtra(EXTRA_CONTENT, content);
        context.sendBroadcast(intent);
    }
}
