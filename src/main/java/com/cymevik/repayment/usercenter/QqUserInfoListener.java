/*
 * Finishes a QQ login after the user-info request. It reads nickname and avatar from the response
 * and fills the AuthData held by the QqLoginListener it was created with. It then reports success,
 * error or cancel to that listener's callback and clears the handler's QQ in-progress flag, so
 * loginWithQq can run again.
 */
package com.cymevik.repayment.usercenter;

import com.tencent.tauth.IUiListener;
import com.tencent.tauth.UiError;

import unnamed.JsonHelper;
import unnamed.TLogger;

public class QqUserInfoListener implements IUiListener {

    public final QqLoginListener listener;

    public QqUserInfoListener(QqLoginListener qqLoginListener) {
        this.listener = qqLoginListener;
    }

    @Override
    public void onComplete(Object response) {
        // 获取QQ用户信息成功时回调
        TLogger.debug("ThirdPartyLoginHandler", "UserInfo complete data: " + response.toString());
        // The response is handled as text, and both fields are read by key from its string form.
        final String userInfoJson = response.toString();
        final String nickName = JsonHelper.getJsonString(userInfoJson, "nickname");
        final String avatarUrl = JsonHelper.getJsonString(userInfoJson, "figureurl_qq_2");
        TLogger.debug("ThirdPartyLoginHandler", "nickName=" + nickName + "  avatarUrl=" + avatarUrl);
        listener.data.setAvatar(avatarUrl);
        listener.data.setNickName(nickName);

        listener.callback.onLoginSuccess(listener.data);
        ThirdPartyLoginHandler.setQqLoggingIn(listener.handler, false);
    }
    @Override
    public void onError(UiError uiError) {
        // 获取QQ用户信息出现错误时回调
        TLogger.logError("usercenter", "ThirdPartyLoginHandler", " getUserInfo onError " + uiError.errorMessage + "\n" + uiError.errorDetail);

        listener.callback.onLoginFailure(listener.data);
        ThirdPartyLoginHandler.setQqLoggingIn(listener.handler, false);
    }
    @Override
    public void onCancel() {
        // 获取QQ用户信息被取消回调
        listener.callback.onLoginCancel(listener.data);
        ThirdPartyLoginHandler.setQqLoggingIn(listener.handler, false);
    }

    @Override
    public void onWarning(int i) {

    }
}
