/*
 * Answers a web page's login-state request. getUserInfo picks a branch by the loginType code,
 * either replying at once from the current login state or starting the login or phone-binding
 * screen with request code 7702 or 7703. onActivityResult turns the outcome of those screens into
 * the reply. Every reply goes through jsSdkLoginCallback to the handler kept from the latest
 * getUserInfo call, so a newer request replaces the one a pending screen will answer. A success
 * carries the account info; a failure carries code 1 and a message.
 */
package com.cymevik.repayment.base.jssdk.webfunction;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import androidx.annotation.Keep;

import com.beltezo.jssdk.SuiJsCallFactory;
import com.cymevik.repayment.base.analytis.count.NavInstance;

import unnamed.AccountHelper;
import unnamed.AppAlertDialog;
import unnamed.AppRouter;
import io.reactivex.functions.Consumer;
import unnamed.JsCall;
import unnamed.KeepClass;
import unnamed.Observable;
import unnamed.ProviderRouter;
import unnamed.StringUtils;
import unnamed.TLogger;
import unnamed.UserInfoHandler;
import unnamed.UserSession;

@SuppressLint("CheckResult")
@KeepClass
public class LoginFunction extends WebFunctionImpl implements UserInfoHandler {
    private static final String TAG = "LoginFunction";
    private static final String CODE_NOT_LOGIN = "0"; //直接返回用户已有登录态
    private static final String CODE_NEED_LOGIN = "1"; //进入登录页面
    private static final String CODE_CHECK_PHONE = "2"; //判断手机号（未绑定手机号的跳转到完成手机号绑定环节，已绑定的无跳转）
    private static final String CODE_REFRESH_TOKEN = "3"; //刷新 Token
    private static final String CODE_RE_LOGIN = "4"; //用户信息失效，提示重新登录

    /**
     * Shared between getUserInfo and onActivityResult; replies are dropped while it is null.
     */
    private SuiJsCallFactory.JsCallHandler mJsCall;

    @Keep
    public LoginFunction(Context context) {
        super(context);
    }

    public void requestLogin(JsCall jsCall) {
        // DO NOTHING
    }

    /**
     * Request flow from js sdk
     */
    @Override
    public void getUserInfo(SuiJsCallFactory.JsCallHandler jsCallHandler, final String loginType, final String pNav, final String loginTips, final String redirectType, final String bindPhoneTips, final boolean isNeedShieldThirdPartyLogin) {
        mJsCall = jsCallHandler;

        final Context context = mJsCall.getContext();

        // Checked before logging or branching, so a handler without a context gets no reply at
        // all.
        if (context == null) {
            return;
        }

        TLogger.logDebug(TAG, "Request params-> pNav: " + pNav + ", loginTips: " + loginTips
                + ", redirectType: " + redirectType + ", bindPhoneTips: " + bindPhoneTips + ", isNeedShieldThirdPartyLogin: " + isNeedShieldThirdPartyLogin);

        // Read once here, so every branch below decides on the same login state.
        boolean l = AccountHelper.isLoggedIn();

        if (CODE_NOT_LOGIN.equals(loginType)) {
            if (l) {
                jsSdkLoginCallback(true, "success");
            } else {
                jsSdkLoginCallback(false, "用户未登录");
            }

        } else if (CODE_NEED_LOGIN.equals(loginType)) {
            if (l) {
                jsSdkLoginCallback(true, "success");
            } else {
                // Passes pNav to NavInstance before login, using other when it is empty.
                NavInstance.getInstance().setpNav(StringUtils.isEmpty(pNav) ? "other" : pNav);
                startLoginActivity(loginTips, redirectType, isNeedShieldThirdPartyLogin);
            }

        } else if (CODE_CHECK_PHONE.equals(loginType)) {
            if (l) {
                // Logged in with no phone number on the session starts the bind screen; its
                // outcome arrives as request 7703.
                if (StringUtils.isNotEmpty(UserSession.getCurrentUserPhoneNo())) {
                    jsSdkLoginCallback(true, "已绑定手机号码");
                } else {
                    startBindPhoneActivity(bindPhoneTips);
                }
            } else {
                jsSdkLoginCallback(false, "用户未登录");
            }

        } else if (CODE_REFRESH_TOKEN.equals(loginType)) {
            if (l) {
                // No scheduler is set on this chain. Both the success value and an error lead to a reply.
                Observable.fromCallable(() -> ProviderRouter.getUserCenterProvider().updateToken(AccountHelper.loadAuth())).subscribe(new Consumer<Boolean>() {
                    @Override
                    public void accept(Boolean b) {
                        TLogger.logDebug(TAG, "UpdateToken : " + b);
                        if (b) {
                            jsSdkLoginCallback(true, "success");
                        } else {
                            jsSdkLoginCallback(false, "Token刷新失败，请重新登录");
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) {
                        TLogger.logDebug(TAG, "UpdateToken error: " + throwable);
                        jsSdkLoginCallback(false, "Token刷新失败，请重新登录");
                    }
                });
            } else {
                jsSdkLoginCallback(false, "用户未登录");
            }
        } else if (CODE_RE_LOGIN.equals(loginType)) {
            // Code 4 does not check the login state. The page is answered only if the user taps
            // the re-login button, which logs out, then starts login and replies through request
            // 7702; the negative button just closes the dialog and leaves the request unanswered.
            Dialog dialog = new AppAlertDialog.Builder(context)
                    .setTitle("温馨提示")
                    .setContent("用户信息失效，请重新登录")
                    .setPositiveButton("重新登录", (dialog1, which) -> {
                        ProviderRouter.getUserCenterProvider().logout("");
                        NavInstance.getInstance().setpNav(StringUtils.isEmpty(pNav) ? "other" : pNav);
                        startLoginActivity(loginTips, redirectType, isNeedShieldThirdPartyLogin);
                    })
                    .applyStyle()
                    .setNegativeButton("知道了", null)
                    .create();
            // The dialog is skipped for a finishing Activity, since a window cannot be shown for
            // it; any other context shows it directly.
            if (context instanceof Activity) {
                if (!((Activity) context).isFinishing()) {
                    dialog.show();
                }
            } else {
                dialog.show();
            }
        } else {
            // Any loginType outside the five codes, including null, is answered as a parameter
            // error.
            jsSdkLoginCallback(false, "参数错误");
        }

    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Codes 7702 and 7703 match the launches in startLoginActivity and startBindPhoneActivity;
        // other codes are ignored without a reply.
        switch (requestCode) {
            case 7702:
                if (resultCode == Activity.RESULT_OK) {
                    jsSdkLoginCallback(true, "success");
                } else {
                    jsSdkLoginCallback(false, "登录失败，请重试");
                }
                break;
            case 7703:
                if (resultCode == Activity.RESULT_OK) {
                    jsSdkLoginCallback(true, "success");
                } else {
                    jsSdkLoginCallback(false, "绑定手机号码失败");
                }
                break;
        }
    }

    /**
     * Single reply point for this class; with no stored handler, nothing is sent.
     */
    private void jsSdkLoginCallback(boolean success, String message) {
        TLogger.logDebug(TAG, "jsSdkLoginCallback, success: " + success + ",message: " + message);
        if (mJsCall != null) {
            if (success) {
                // The account info is read at reply time, so after a fresh login it describes the
                // new account.
                mJsCall.respond(true, 0, message, AccountHelper.getAccountInfo());
            } else {
                mJsCall.respond(false, 1, message, "");
            }
        }
    }

    private void startBindPhoneActivity(String bindPhoneTips) {
        TLogger.logDebug(TAG, "StartBindPhoneActivity from jsSdk");
        if (mJsCall == null) {
            TLogger.logDebug(TAG, "JsCall is null");
            return;
        }
        Context context = mJsCall.getContext();
        if (context instanceof Activity) {
            // Empty tips select the plain bind screen; otherwise the tips text is passed through.
            if (TextUtils.isEmpty(bindPhoneTips)) {
                AppRouter.openBindPhone((Activity) context, 7703);
            } else {
                AppRouter.openBindPhoneWithTips((Activity) context, 7703, bindPhoneTips);
            }
        } else {
            TLogger.logVerbose("base", TAG, "must be activity");
        }
    }

    private void startLoginActivity(String loginTips, String redirectType, boolean isNeedShieldThirdPartyLogin) {
        TLogger.logDebug(TAG, "Start login for result from jsSdk");
        if (mJsCall == null) {
            TLogger.logDebug(TAG, "JsCall is null");
            return;
        }
        Context context = mJsCall.getContext();
        if (context instanceof Activity) {
            // The login type stays 0 unless redirectType is exactly quickLoginWithBackEvent, which
            // selects 5.
            int loginFromType = 0;
            if ("quickLoginWithBackEvent".equals(redirectType)) {
                loginFromType = 5;
            }
            // The result comes back to onActivityResult with request code 7702.
            AppRouter.openUserLoginWithTips((Activity) context, loginTips, loginFromType, 7702, isNeedShieldThirdPartyLogin);
        } else {
            TLogger.logVerbose("base", TAG, "must be activity");
        }
    }

}
