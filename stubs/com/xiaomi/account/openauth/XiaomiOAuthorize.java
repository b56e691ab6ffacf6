package com.xiaomi.account.openauth;

import android.app.Activity;

/**
 * Stand-in for the Xiaomi Account OAuth SDK's XiaomiOAuthorize (a vendor jar, not served). There is
 * no Xiaomi account service here: every request's future fails with that reason.
 */
public class XiaomiOAuthorize {

    public XiaomiOAuthorize setAppId(long appId) {
        return this;
    }

    public XiaomiOAuthorize setRedirectUrl(String redirectUrl) {
        return this;
    }

    public XiaomiOAuthorize setScope(int[] scope) {
        return this;
    }

    public XiaomiOAuthorize setSkipConfirm(boolean skipConfirm) {
        return this;
    }

    public XiaomiOAuthFuture<XiaomiOAuthResults> startGetAccessToken(Activity activity) {
        return new XiaomiOAuthFuture<>();
    }

    public XiaomiOAuthFuture<String> callOpenApi(Activity activity, long appId, String path,
            String accessToken, String macKey, String macAlgorithm) {
        return new XiaomiOAuthFuture<>();
    }
}
