/*
 * Receives the QQ authorization result for one login attempt started by
 * ThirdPartyLoginHandler.loginWithQq. Cancel and error end the attempt at once: they report to the
 * callback and clear the handler's QQ in-progress flag. Completion stores openId and token in the
 * shared AuthData and chains a user-info request, and its QqUserInfoListener finishes the attempt.
 */
package com.cymevik.repayment.usercenter;

import com.tencent.connect.UserInfo;
import com.tencent.connect.auth.QQToken;

import java.util.Map;

import unnamed.AuthException;
import unnamed.ShareCallbackAdapter;
import unnamed.TLogger;

public class QqLoginListener extends ShareCallbackAdapter {

    public final ThirdPartyLoginHandler handler;
    public final ThirdPartyLoginHandler.AuthData data;
    public final ThirdPartyLoginHandler.LoginCallback callback;

    public QqLoginListener(ThirdPartyLoginHandler handler, ThirdPartyLoginHandler.AuthData data, ThirdPartyLoginHandler.LoginCallback callback) {
        this.handler = handler;
        this.data = data;
        this.callback = callback;
    }

    @Override
    public void onAuthCancel(String platformName) {
        callback.onLoginCancel(data);
        ThirdPartyLoginHandler.setQqLoggingIn(handler, false);
    }

    @Override
    public void onAuthError(String platformName, AuthException e) {
        TLogger.logError("usercenter", "ThirdPartyLoginHandler", " getUserInfo onError " + e.getMessage());
        callback.onLoginFailure(data);
        ThirdPartyLoginHandler.setQqLoggingIn(handler, false);
    }

    @Override
    public void onAuthComplete(String platformName, Map<String, Object> bundle) {
        data.setOpenId((String) bundle.get("open_id"));
        data.setToken((String) bundle.get("access_token"));
        final QQToken qqToken = (QQToken) bundle.get("qq_token_obj");
        // The in-progress flag is not cleared here; it stays set until QqUserInfoListener reaches
        // one of its terminal callbacks.
        UserInfo info = new UserInfo(ThirdPartyLoginHandler.getActivity(handler), qqToken);
        info.getUserInfo(new QqUserInfoListener(this));
    }
}
