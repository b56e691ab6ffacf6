/*
 * Stand-in for the HeyTap (OPPO) push SDK (com.heytap.msp.push, not served): there is no HeyTap
 * push service here, so push is not supported and a registration fails (-1, no registration id).
 */
package com.heytap.msp.push;

import android.content.Context;

import com.heytap.msp.push.callback.ICallBackResultService;

public final class HeytapPushManager {

    private HeytapPushManager() {
    }

    public static boolean isSupportPush(Context context) {
        return false;
    }

    public static void register(Context context, String appKey, String appSecret, ICallBackResultService callback) {
        if (callback != null) {
            callback.onRegister(-1, null);
        }
    }
}
