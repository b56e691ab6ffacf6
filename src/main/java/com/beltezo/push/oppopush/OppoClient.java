/*
 * Connects the host push library to the Heytap push SDK. onInstall reports whether the device
 * supports that SDK. onInit and onRegister both read an app key and secret from a PushBundle into
 * fields, and onRegister then passes them to HeytapPushManager.register. The fields persist, so
 * values read in onInit are still used when the later onRegister bundle is null or lacks the keys.
 */
package com.beltezo.push.oppopush;

import android.text.TextUtils;

import com.heytap.msp.push.HeytapPushManager;
import com.beltezo.pushlibrary.InstallCallback;
import com.beltezo.pushlibrary.Message;
import com.beltezo.pushlibrary.PushBundle;
import com.beltezo.pushlibrary.PushClient;
import com.beltezo.pushlibrary.PushContext;

public class OppoClient implements PushClient, InstallCallback {

    public static final String NAME = "op";
    public static final String PARAM_APP_KEY = "OPPO_APP_KEY";
    public static final String PARAM_APP_SECRET = "OPPO_APP_SECRET";

    /**
     * Stays null until a bundle supplies a String; an absent key, or a non-String value that only
     * logs an error, leaves the earlier value in place.
     */
    private String mAppKey;
    private String mAppSecret;

    @Override
    public String getClientName() {
        return NAME;
    }

    @Override
    public void onInit(PushContext context, PushBundle bundle) {
        if (bundle != null) {
            Object value = bundle.get(PARAM_APP_KEY);
            if (value instanceof String) {
                mAppKey = (String) value;
            } else if (value != null) {
                Message.e()
                        .addExtra("Name", "op")
                        .setThrowable(new RuntimeException("OPPO_APP_KEY failed got, OPPO_APP_KEY must be of type String"))
                        .print();
            }

            value = bundle.get(PARAM_APP_SECRET);
            if (value instanceof String) {
                mAppSecret = (String) value;
            } else if (value != null) {
                Message.e()
                        .addExtra("Name", "op")
                        .setThrowable(new RuntimeException("OPPO_APP_SECRET failed got, OPPO_APP_SECRET must be of type String"))
                        .print();
            }
        }
    }

    @Override
    public boolean onInstall(PushContext context) {
        // Only this SDK check decides whether PushContext keeps the client; no ROM check is made
        // here.
        return HeytapPushManager.isSupportPush(context.getAppContext());
    }

    @Override
    public void onRegister(PushContext context, PushBundle bundle) {
        if (bundle != null) {
            Object value = bundle.get(PARAM_APP_KEY);
            if (value instanceof String) {
                mAppKey = (String) value;
            } else if (value != null) {
                Message.e()
                        .addExtra("Name", "op")
                        .setThrowable(new RuntimeException("OPPO_APP_KEY failed got, OPPO_APP_KEY must be of type String"))
                        .print();
            }

            value = bundle.get(PARAM_APP_SECRET);
            if (value instanceof String) {
                mAppSecret = (String) value;
            } else if (value != null) {
                Message.e()
                        .addExtra("Name", "op")
                        .setThrowable(new RuntimeException("OPPO_APP_SECRET failed got, OPPO_APP_SECRET must be of type String"))
                        .print();
            }
        }

        // Checked before trimming, so a whitespace-only value passes and reaches register as an
        // empty string.
        if (!TextUtils.isEmpty(mAppKey)&&!TextUtils.isEmpty(mAppSecret)) {
            // The bundle's own context is preferred when a bundle was given, while the callback
            // always gets the application context.
            HeytapPushManager.register(bundle != null ? bundle.getContext() : context.getAppContext(), mAppKey.trim(),mAppSecret.trim(), new OppoPushCallback(context.getAppContext()));
        }else{
            // Reached when either value is null or empty; no registration is attempted.
            Message.e()
                    .addExtra("Name", "op")
                    .setThrowable(new RuntimeException("OPPO_APP_SECRET failed got, OPPO_APP_SECRET is not found"))
                    .print();
        }
    }
}
