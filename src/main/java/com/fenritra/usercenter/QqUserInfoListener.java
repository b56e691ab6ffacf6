/*
 * Finishes the qq login once the user-info request returns. It writes the nickname and avatar into
 * the AuthData held by the wrapped QqLoginListener and reports success, cancel or failure to that
 * listener's callback. It then clears the handler's qq in-progress flag so another login can
 * start.
 */
package com.fenritra.usercenter;

import com.tencent.tauth.IUiListener;
import com.tencent.tauth.UiError;

import unnamed.AppLog;
import unnamed.JsonUtil;

/**
 * QQ获取用户信息监听类
 */
public class QqUserInfoListener implements IUiListener {
    private final QqLoginListener loginListener;

    public QqUserInfoListener(QqLoginListener loginListener) {
        this.loginListener = loginListener;
    }

    @Override
    public void onComplete(Object response) {
        AppLog.info("ThirdPartyLoginHandler", "UserInfo complete data: " + response.toString());
        // The response is read as JSON text by key, and figureurl_qq_2 supplies the avatar URL.
        String content = response.toString();

        String nickName = JsonUtil.getString(content, "nickname");
        String avatarUrl = JsonUtil.getString(content, "figureurl_qq_2");
        AppLog.info("ThirdPartyLoginHandler", "nickName=" + nickName + "  avatarUrl=" + avatarUrl);
        loginListener.authData.setAvatar(avatarUrl);
        loginListener.authData.setNickName(nickName);
        loginListener.callback.onSuccess(loginListener.authData);
        // The flag is cleared after the callback, so a loginQq call made inside onSuccess is still
        // ignored.
        ThirdPartyLoginHandler.setQqLoginInProgress(loginListener.handler, false);
    }

    @Override
    public void onError(UiError uiError) {
        AppLog.warn("usercenter", "ThirdPartyLoginHandler", " getUserInfo onError " + uiError.errorMessage + "\n" + uiError.errorDetail);
        loginListener.callback.onFailure(loginListener.authData);
        ThirdPartyLoginHandler.setQqLoginInProgress(loginListener.handler, false);
    }

    @Override
    public void onCancel() {
        loginListener.callback.onCancel(loginListener.authData);
        ThirdPartyLoginHandler.setQqLoginInProgress(loginListener.handler, false);
    }

    /**
     * A warning neither calls the callback nor clears the in-progress flag.
     */
    @Override
    public void onWarning(int i) {
        // Do nothing
    }
}
