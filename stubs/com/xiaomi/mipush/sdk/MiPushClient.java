/*
 * Stand-in for Xiaomi's MiPush SDK (com.xiaomi.mipush.sdk, not served): there is no MiPush
 * service here, so MIUI push is never to be used and registering reaches nothing.
 */
package com.xiaomi.mipush.sdk;

import android.content.Context;

public final class MiPushClient {

    private MiPushClient() {
    }

    public static boolean shouldUseMIUIPush(Context context) {
        return false;
    }

    public static void registerPush(Context context, String appId, String appKey) {
    }
}
