/*
 * Wraps one onFailure call on a LoginCallback as a Runnable so it can be posted to a Handler; the
 * xiaomi flow posts it through the main-thread handler when the OAuth result reports an error.
 */
package com.fenritra.usercenter;

import com.fenritra.usercenter.ThirdPartyLoginHandler.AuthData;
import com.fenritra.usercenter.ThirdPartyLoginHandler.LoginCallback;

/**
 * 失败时授权回调接口调用
 */
public class FailureRunnable implements Runnable {
    private final ThirdPartyLoginHandler handler;
    private final LoginCallback callback;
    private final AuthData authData;

    public FailureRunnable(ThirdPartyLoginHandler handler, LoginCallback callback, AuthData authData) {
        this.handler = handler;
        this.callback = callback;
        this.authData = authData;
    }

    @Override
    public void run() {
        callback.onFailure(authData);
    }
}
