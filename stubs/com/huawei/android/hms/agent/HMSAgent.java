package com.huawei.android.hms.agent;

import android.app.Activity;

import com.huawei.hms.support.api.hwid.SignInHuaweiId;

/**
 * Stand-in for Huawei's HMSAgent (HMS 2.x agent source kit, never published to a Maven repository).
 * Only what the splash screen calls: there is no HMS core here, so a connection is never made and
 * each handler is answered at once with {@link #RESULT_NO_HMS}; no update check runs, and a Huawei ID
 * sign-in gets the same answer.
 */
public final class HMSAgent {

    /** The answer of connect and checkUpdate: no HMS core on this device. */
    public static final int RESULT_NO_HMS = -1;

    public interface ConnectHandler {
        void onConnect(int rst);
    }

    public interface CheckUpdateHandler {
        void onResult(int rst);
    }

    private HMSAgent() {
    }

    public static boolean init(Activity activity) {
        return false;
    }

    public static void connect(Activity activity, ConnectHandler handler) {
        if (handler != null) {
            handler.onConnect(RESULT_NO_HMS);
        }
    }

    public static void checkUpdate(Activity activity, CheckUpdateHandler handler) {
        if (handler != null) {
            handler.onResult(RESULT_NO_HMS);
        }
    }

    public static final class Hwid {

        public interface SignInHandler {
            void onResult(int rtnCode, SignInHuaweiId signInResult);
        }

        private Hwid() {
        }

        public static void signIn(boolean forceLogin, SignInHandler handler) {
            handler.onResult(RESULT_NO_HMS, null);
        }
    }
}
