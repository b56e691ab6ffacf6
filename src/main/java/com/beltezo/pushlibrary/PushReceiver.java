package com.beltezo.pushlibrary;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

/**
 * The app's end of the push library: a manifest receiver (action ACTION) that gets what
 * PushActionNotifier sends and calls the matching callback.
 */
public abstract class PushReceiver extends BroadcastReceiver {
    public static final String ACTION = "com.beltezo.pushlibrary.action.PUSH";

    @Override
    public final void onReceive(Context context, Intent intent) {
        String clientName = intent.getStringExtra(PushActionNotifier.EXTRA_CLIENT_NAME);
        String content = intent.getStringExtra(PushActionNotifier.EXTRA_CONTENT);
        switch (intent.getIntExtra(PushActionNotifier.EXTRA_TYPE, 0)) {
            case PushActionNotifier.TYPE_REGISTER_TOKEN:
                onRegisterToken(context, new TokenBundle(clientName, content));
                break;
            case PushActionNotifier.TYPE_NOTIFICATION_ARRIVED:
                onNotificationArrived(context, new MessageBundle(clientName, content));
                break;
            case PushActionNotifier.TYPE_CLICK:
                onNotificationClick(context, new MessageBundle(clientName, content));
                break;
            case PushActionNotifier.TYPE_THROUGH_DATA:
                onThroughData(context, new MessageBundle(clientName, content));
                break;
            case PushActionNotifier.TYPE_INIT_ERROR:
            case PushActionNotifier.TYPE_REGISTER_ERROR:
                Message.e()
                        .addExtra("Name", clientName)
                        .setThrowable(new RuntimeException(content))
                        .print();
                break;
            default:
                break;
        }
    }

    /**
     * A notification the client showed itself reached the device.
     */
    public abstract void onNotificationArrived(Context context, MessageBundle messageBundle);

    public abstract void onNotificationClick(Context context, MessageBundle messageBundle);

    public abstract void onRegisterToken(Context context, TokenBundle tokenBundle);

    public abstract void onThroughData(Context context, MessageBundle messageBundle);
}
