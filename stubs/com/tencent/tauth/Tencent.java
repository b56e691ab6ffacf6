package com.tencent.tauth;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.tencent.connect.auth.QQToken;

/**
 * Stand-in for the QQ Connect SDK's Tencent client (not served): it keeps the app id, token and
 * open id it is given; there is no QQ service here, so a login or a share answers the listener
 * with an error naming the reason.
 */
public class Tencent {

    private static final int ERROR_NO_SERVICE = -6;

    private final String appId;
    private String accessToken;
    private String openId;
    private final QQToken qqToken = new QQToken();

    private Tencent(String appId) {
        this.appId = appId;
    }

    public static Tencent createInstance(String appId, Context context, String fileProviderAuthority) {
        return new Tencent(appId);
    }

    public static void setIsPermissionGranted(boolean granted, String model) {
    }

    /** No QQ screen was started here, so there is never a result to hand over. */
    public static boolean onActivityResultData(int requestCode, int resultCode, Intent data, IUiListener listener) {
        return false;
    }

    public int login(Activity activity, String scope, IUiListener listener) {
        return fail(listener, "QQ login is not available");
    }

    public void logout(Context context) {
        accessToken = null;
        openId = null;
    }

    public void shareToQQ(Activity activity, Bundle params, IUiListener listener) {
        fail(listener, "QQ share is not available");
    }

    public void shareToQzone(Activity activity, Bundle params, IUiListener listener) {
        fail(listener, "QZone share is not available");
    }

    private int fail(IUiListener listener, String message) {
        listener.onError(new UiError(ERROR_NO_SERVICE, message, "appId=" + appId));
        return ERROR_NO_SERVICE;
    }

    public void setAccessToken(String accessToken, String expiresIn) {
        this.accessToken = accessToken;
    }

    public void setOpenId(String openId) {
        this.openId = openId;
    }

    public String getAccessToken() {
        return accessToken;
    }

    public String getOpenId() {
        return openId;
    }

    public QQToken getQQToken() {
        return qqToken;
    }
}
