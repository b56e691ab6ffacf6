/*
 * Decides, for one AuthData from a third-party login, whether to sign in with an existing bound
 * account or to create one. startCheck marks the check as running, notifies the listener and runs
 * checkThirdPartyBinding through Observable.fromCallable. The server's binding query picks the
 * branch, and bound or newly registered accounts log in through AccountLoginTask with the username
 * and password the server returns. Errors appear as toasts on the fragment's activity and hide the
 * UI callback. setAuthData must be called before startCheck.
 */
package com.cymevik.repayment.usercenter;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;

import com.cymevik.repayment.usercenter.ui.RegisterUserWithVerifyCodeActivity;

import unnamed.AccountLoginTask;
import unnamed.ApiResult2;
import unnamed.Observable;
import unnamed.EventTracker;
import unnamed.JsonHelper;
import unnamed.LoginStateListener;
import unnamed.OAuthService;
import unnamed.LoginStateHost;
import unnamed.SimpleObserver;
import unnamed.TLogger;
import unnamed.ToastUtil;
import unnamed.ValueBox;

/**
 * 第三方登录信息预处理
 * 1.查询该第三方账号是否已绑定。
 * 2.绑定过，使用返回的账号密码直接登录。
 * 3.没有绑定，需要验证码时跳转验证码页面，否则直接注册并绑定，再用返回的账号密码登录。
 */
public class ThirdPartyPreLoginTask {

    private final String logTag = "ThirdPartyPreLoginTask";

    private Fragment fragment;

    private LoginStateHost uiCallback;

    private LoginStateListener loginListener;

    private OAuthService loginService = OAuthService.getInstance();

    /**
     * True from beginCheck until runPreLogin returns; isChecking exposes it.
     */
    private boolean checking = false;

    private int sourceType;

    /**
     * Must be set before startCheck, since beginCheck and checkThirdPartyBinding both read it.
     */
    public void setAuthData(ThirdPartyLoginHandler.AuthData authData) {
        this.authData = authData;
    }

    private ThirdPartyLoginHandler.AuthData authData;

    /**
     * @param fragment      用于获取Activity和跳转页面
     * @param uiCallback    结束或出错时的界面回调
     * @param loginListener 登录状态回调
     */
    public ThirdPartyPreLoginTask(Fragment fragment, LoginStateHost uiCallback,
                                  LoginStateListener loginListener, int sourceType) {
        this.fragment = fragment;
        this.uiCallback = uiCallback;
        this.loginListener = loginListener;
        this.sourceType = sourceType;
    }

    /**
     * Catches any exception from the binding check and shows it as a toast, then still returns a
     * value so the observer's onNext clears the checking flag.
     */
    private ValueBox runPreLogin() throws Exception {
        try {
            checkThirdPartyBinding();
        } catch (Exception e) {
            TLogger.logError("usercenter", "ThirdPartyPreLoginTask",
                    "=======> 第三方登录预处理异常 " + e.getMessage());
            showLoginError("登录失败: " + e.getMessage());
        }
        return ValueBox.of(null);
    }

    public final void checkThirdPartyBinding() {
        String thirdPartyName = authData.getThirdPartyName();
        String uuid = authData.getUuid();
        String token = authData.getToken();
        String nickname = authData.getNickName();
        String openId = authData.getOpenId();

        ApiResult2 queryResp = loginService.queryThirdPartyBinding(thirdPartyName,
                uuid, token, nickname, openId);
        // HTTP 204 leads to registration, 200 leads to login with the credentials in the body, and
        // any other status is an error toast. The S1, S2 and S3 suffixes in the toasts show which
        // request failed.
        if (queryResp.getHttpStatus() == 204) {
            // The registration event is tracked as soon as 204 arrives, before registration is
            // attempted.
            trackLoginEvent(true);
            TLogger.debug(logTag, "=======> 没有绑定过...");
            ApiResult2 indexResp = loginService.queryAllThirdPartyBindings();
            if (!indexResp.isSuccess()) {
                showLoginError("登录失败: " + indexResp.getMessage() + " S2");
                return;
            }
            // need_third_verify_code in the index response decides between the verify-code screen
            // and direct registration.
            boolean needVerify = JsonHelper.getJsonBoolean(indexResp.getData(), "need_third_verify_code");
            if (needVerify) {
                //开启了验证码，需要再校验一次
                TLogger.debug(logTag, "=======> 开启了验证码...");
                // Skipped silently if the fragment or its activity is gone; the screen launch runs
                // on the UI thread.
                if (fragment != null && fragment.getActivity() != null) {
                    fragment.getActivity().runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            uiCallback.hide();
                            RegisterUserWithVerifyCodeActivity.launch(fragment, 10,
                                    authData);
                        }
                    });
                }
            } else {
                //不需要验证码，直接注册、绑定。
                TLogger.debug(logTag, "=======> 不需要验证码...");
                ApiResult2 registResp = loginService.registerThirdParty(authData.getThirdPartyName(),
                        authData.getUuid(), authData.getToken(), authData.getNickName(),
                        "", authData.getOpenId());
                if (registResp.isSuccess()) {
                    // Registration returns the new account's username and password, which are used
                    // at once to log in; this branch passes true to AccountLoginTask, and the
                    // bound branch passes false.
                    String userId = JsonHelper.getJsonString(registResp.getData(), "username");
                    String password = JsonHelper.getJsonString(registResp.getData(), "password");
                    //调用注册返回的账号密码登录
                    new AccountLoginTask(fragment.getActivity(), userId, password,
                            authData, true, sourceType)
                            .setListener(loginListener).start();
                } else {
                    showLoginError("登录失败: " + JsonHelper.getJsonString(registResp.getData(), "resMsg") + " S3");
                }
            }

        } else if (queryResp.getHttpStatus() == 200) {
            //绑定过了
            trackLoginEvent(false);
            TLogger.debug(logTag, "=======> 绑定过了..." + sourceType);
            // The binding query's body already carries the bound account's username and password.
            String userId = JsonHelper.getJsonString(queryResp.getData(), "username");
            String password = JsonHelper.getJsonString(queryResp.getData(), "password");
            new AccountLoginTask(fragment.getActivity(), userId, password,
                    authData, false, sourceType)
                    .setListener(loginListener).start();
        } else {
            //登录错误
            TLogger.logError("usercenter", "ThirdPartyPreLoginTask",
                    "=======> 第三方登录错误，检查是否绑定 " + queryResp.getData());
            showLoginError("登录失败: " + queryResp.getMessage() + " S1");
        }
    }

    public void startCheck() {
        beginCheck();
        Observable.fromCallable(this::runPreLogin)
                .subscribe(new SimpleObserver<Object>() {
                    @Override
                    public void onNext(Object obj) {
                        // finishCheck runs once runPreLogin returns; it is not tied to any
                        // callback from AccountLoginTask.
                        finishCheck();
                    }
                });
    }

    public boolean isChecking() {
        return checking;
    }

    public final void showLoginError(@NonNull final String toastMessage) {
        // Does nothing when there is no live activity; otherwise the toast and the hide both run
        // on the UI thread.
        if (fragment == null || fragment.getActivity() == null) {
            return;
        }
        fragment.getActivity().runOnUiThread(() -> {
            ToastUtil.show(toastMessage);
            uiCallback.hide();
        });
    }

    public final void finishCheck() {
        checking = false;
    }

    /**
     * 开始检查流程，修改标志位本次检查开始了。
     */
    public final void beginCheck() {
        // The listener hears about the start before the flag is set and before any network work
        // begins.
        loginListener.onThirdPartyLoginStart(authData);
        checking = true;
        TLogger.debug(logTag, "=======> 第三方登录信息开始检测中...");
    }

    public final void trackLoginEvent(boolean newUser) {
        // Channel names are compared ignoring case; huawei and any other channel send no event.
        if ("qq".equalsIgnoreCase(authData.getThirdPartyName())) {
            EventTracker.trackEvent(newUser ? "QQRegisterSuccess" : "QQLoginSuccess");
        } else if ("wechat".equalsIgnoreCase(authData.getThirdPartyName())) {
            EventTracker.trackEvent(newUser ? "WeixinRegisterSuccess" : "WeixinLoginSuccess");
        } else if ("sina".equalsIgnoreCase(authData.getThirdPartyName())) {
            EventTracker.trackEvent(newUser ? "SinawbRegisterSuccess" : "SinawbLoginSuccess");
        } else if ("xiaomi".equalsIgnoreCase(authData.getThirdPartyName())) {
            EventTracker.trackEvent(newUser ? "XiaomiRegisterSuccess" : "XiaomiLoginSuccess");
        }
    }
}
