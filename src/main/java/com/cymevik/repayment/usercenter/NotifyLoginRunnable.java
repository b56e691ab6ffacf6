/*
 * Wraps one LoginCallback and its AuthData in a Runnable that reports onLoginFailure when run; the
 * Xiaomi path posts it to the main-thread Handler when the authorization result carries an error.
 */
package com.cymevik.repayment.usercenter;

public class NotifyLoginRunnable implements Runnable {
    public final ThirdPartyLoginHandler handler;
    public final ThirdPartyLoginHandler.LoginCallback callback;
    public final ThirdPartyLoginHandler.AuthData data;

    public NotifyLoginRunnable(ThirdPartyLoginHandler handler, ThirdPartyLoginHandler.LoginCallback callback, ThirdPartyLoginHandler.AuthData authData) {
        this.handler = handler;
        this.callback = callback;
        this.data = authData;
    }

    @Override
    public void run() {
        callback.onLoginFailure(data);
    }
}
