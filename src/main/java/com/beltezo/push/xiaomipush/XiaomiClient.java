/*
 * Connects the host push library to the Xiaomi MiPush SDK. onInit and onRegister both copy an app
 * ID and app key from a PushBundle into fields, and onRegister sends them, trimmed, to
 * MiPushClient.registerPush. If either is missing at registration time, it reports a register
 * error through PushActionNotifier under NAME instead. onInstall keeps the client only when both
 * the SDK check and the ROM check pass.
 */
package com.beltezo.push.xiaomipush;

import android.text.TextUtils;

import com.beltezo.pushlibrary.InstallCallback;
import com.beltezo.pushlibrary.Message;
import com.beltezo.pushlibrary.PushActionNotifier;
import com.beltezo.pushlibrary.PushBundle;
import com.beltezo.pushlibrary.PushClient;
import com.beltezo.pushlibrary.PushContext;
import com.beltezo.pushlibrary.RomUtils;
import com.xiaomi.mipush.sdk.MiPushClient;

public class XiaomiClient implements PushClient, InstallCallback {
    public static final String NAME = "mi";

    /**
     * Private, so callers filling a bundle must write these key strings themselves.
     */
    private static final String PARAM_APP_ID = "XIAOMI_APP_ID";
    private static final String PARAM_APP_KEY = "XIAOMI_APP_KEY";

    /**
     * Kept across calls: an absent key leaves the earlier value, and a non-String value logs an
     * error without overwriting it.
     */
    private String mAppId;
    private String mAppKey;

    @Override
    public String getClientName() {
        return NAME;
    }

    @Override
    public void onInit(PushContext context, PushBundle bundle) {
        if (bundle != null) {
            Object value = bundle.get(PARAM_APP_ID);
            if (value instanceof String) {
                mAppId = (String) value;
            } else if (value != null) {
                Message.e()
                        .addExtra("Name", "mi")
                        .setThrowable(new RuntimeException("XIAOMI_APP_ID failed got, XIAOMI_APP_ID must be of type String"))
                        .print();
            }

            value = bundle.get(PARAM_APP_KEY);
            if (value instanceof String) {
                mAppKey = (String) value;
            } else if (value != null) {
                Message.e()
                        .addExtra("Name", "mi")
                        .setThrowable(new RuntimeException("XIAOMI_APP_KEY failed got, XIAOMI_APP_KEY must be of type String"))
                        .print();
            }
        }
    }

    @Override
    public boolean onInstall(PushContext context) {
        // shouldUseMIUIPush is called first, so the SDK is queried even on non-MIUI ROMs.
        return MiPushClient.shouldUseMIUIPush(context.getAppContext()) && RomUtils.isMiui();
    }

    @Override
    public void onRegister(PushContext context, PushBundle bundle) {
        if (bundle != null) {
            Object value = bundle.get(PARAM_APP_ID);
            if (value instanceof String) {
                mAppId = (String) value;
            } else if (value != null) {
                Message.e()
                        .addExtra("Name", "mi")
                        .setThrowable(new RuntimeException("XIAOMI_APP_ID failed got, XIAOMI_APP_ID must be of type String"))
                        .print();
            }

            value = bundle.get(PARAM_APP_KEY);
            if (value instanceof String) {
                mAppKey = (String) value;
            } else if (value != null) {
                Message.e()
                        .addExtra("Name", "mi")
                        .setThrowable(new RuntimeException("XIAOMI_APP_KEY failed got, XIAOMI_APP_KEY must be of type String"))
                        .print();
            }
        }

        // Checked before trimming, so a whitespace-only value passes and is sent as an empty
        // string.
        if (TextUtils.isEmpty(mAppId) || TextUtils.isEmpty(mAppKey)) {
            // This path reports back through PushActionNotifier and returns without touching the
            // SDK.
            PushActionNotifier.onRegisterError(bundle != null ? bundle.getContext() : context.getAppContext(), NAME, "XIAOMI_APP_ID or XIAOMI_APP_KEY is not found");
            return;
        }

        MiPushClient.registerPush(bundle != null ? bundle.getContext() : context.getAppContext(), mAppId.trim(), mAppKey.trim());
    }
}
