/*
 * Handles the first stage of the qq login. When authorization succeeds, it copies the open id and
 * access token into the shared AuthData and starts a user-info request, and QqUserInfoListener
 * finishes the flow. On cancel or error it reports to the callback and clears the handler's qq
 * in-progress flag, so loginQq can run again.
 */
package com.fenritra.usercenter;

import com.tencent.connect.UserInfo;
import com.tencent.connect.auth.QQToken;

import java.util.Map;

import unnamed.AuthListener;
import unnamed.AppLog;
import unnamed.WeiboException;

/**
 * qq登录授权过程回调处理
 */
public class QqLoginListener extends AuthListener {
    /**
     * Public so that QqUserInfoListener can report to the same handler, AuthData and callback.
     */
    public final ThirdPartyLoginHandler handler;
    public final ThirdPartyLoginHandler.AuthData authData;
    public final ThirdPartyLoginHandler.LoginCallback callback;

    public QqLoginListener(ThirdPartyLoginHandler handler, ThirdPartyLoginHandler.AuthData authData, ThirdPartyLoginHandler.LoginCallback callback) {
        this.handler = handler;
        this.authData = authData;
        this.callback = callback;
    }

    @Override
    public void onCancel(String mTag) {
        callback.onCancel(authData);
        ThirdPartyLoginHandler.setQqLoginInProgress(handler, false);
    }

    @Override
    public void onError(String mTag, WeiboException e) {
        AppLog.warn("usercenter", "ThirdPartyLoginHandler", " getUserInfo onError " + e.getMessage());
        callback.onFailure(authData);
        ThirdPartyLoginHandler.setQqLoginInProgress(handler, false);
    }

    @Override
    public void onComplete(String mTag, Map<String, Object> mappedValues) {
        authData.setOpenId((String) mappedValues.get("open_id"));
        authData.setToken((String) mappedValues.get("access_token"));
        UserInfo userInfo = new UserInfo(ThirdPartyLoginHandler.getActivity(handler), (QQToken) mappedValues.get("qq_token_obj"));
        // The in-progress flag is left set here; QqUserInfoListener clears it when the user-info
        // request ends.
        userInfo.getUserInfo(new QqUserInfoListener(QqLoginListener.this));
    }
}
