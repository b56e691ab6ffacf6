/*
 * Runs one login attempt. start posts a prepare notice, runs authenticate through Observable.async
 * and, when that emits, calls handleResult. authenticate picks a credential request by loginType
 * and stores that response in userResult. It then uses the response's access_token and token_type
 * to fetch the profile into tokenResult. handleResult judges success by tokenResult alone: on
 * success it saves both results, clears caches, broadcasts a login event and posts onSuccess;
 * otherwise it posts notifyError. errorMessage carries the last failure text from authenticate to
 * notifyError.
 */
package unnamed;

import android.app.Activity;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import androidx.annotation.NonNull;

import com.cymevik.repayment.usercenter.ThirdPartyLoginHandler;
import com.cymevik.repayment.usercenter.ui.AccountBindPhoneHandleActivity;

import java.lang.ref.WeakReference;

public class AccountLoginTask {
    public String account;
    public String secret;
    /**
     * Set by all four constructors; handleResult branches on scenes 7, 5 and 101.
     */
    public final int loginScene;//登录场景
    /**
     * onPrepare, onSuccess and onError are posted through this main-looper handler, while onStart
     * is called directly on whichever thread runs handleResult.
     */
    public final Handler mainHandler = new Handler(Looper.getMainLooper());
    public final OAuthService settings = OAuthService.getInstance();
    /**
     * Held weakly so a pending login does not keep the Activity alive; handleResult stops once it
     * is collected or finishing.
     */
    public final WeakReference<Activity> activityRef;
    /**
     * Receives the fetchUserProfile response, and login counts as successful only when this result
     * succeeds; its code is the second argument of onError.
     */
    public ApiResult2 tokenResult = new ApiResult2();
    /**
     * Receives the credential request's response, which supplies access_token and token_type; its
     * code is the first argument of onError.
     */
    public ApiResult2 userResult = new ApiResult2();
    /**
     * Fallback text shown when no request failure has replaced it through appendError.
     */
    public String errorMessage = "服务异常";
    public LoginListener listener;
    public String phone;

    public boolean thirdPartyLogin;//是否第三方登录
    public ThirdPartyLoginHandler.AuthData authData;//第三方登录的认证信息
    public String credential;
    public int loginType;
    public String username;
    public String password;

    /**
     * account and secret are read only by the loginType 1 request.
     */
    public AccountLoginTask(@NonNull Activity activity, String account, int loginType, String phone, String secret, int loginScene) {
        this.account = account;
        this.phone = phone;
        this.secret = secret;
        this.loginScene = loginScene;
        this.loginType = loginType;
        this.activityRef = new WeakReference<>(activity);
    }

    /**
     * loginType stays 0, so authenticate takes the final branch and sends phone and credential.
     */
    public AccountLoginTask(@NonNull Activity activity, String phone, String credential, int loginScene) {
        // 密码登录
        this.phone = phone;
        this.credential = credential;
        this.activityRef = new WeakReference<>(activity);
        this.loginScene = loginScene;
    }

    /**
     * Also leaves loginType at 0; after success authData is saved as JSON only when
     * thirdPartyLogin is true and authData is non-null.
     */
    public AccountLoginTask(@NonNull Activity activity, String phone, String credential, ThirdPartyLoginHandler.AuthData authData, boolean thirdPartyLogin, int loginScene) {
        this.phone = phone;
        this.loginScene = loginScene;
        this.credential = credential;
        this.thirdPartyLogin = thirdPartyLogin;
        this.authData = authData;
        this.activityRef = new WeakReference<>(activity);
    }

    /**
     * username and password are read only by the loginType 2 request.
     */
    public AccountLoginTask(Activity activity, int loginType, String username, String password, String s, int loginScene) {
        this.username = username;
        this.password = password;
        this.activityRef = new WeakReference<>(activity);
        this.loginScene = loginScene;
        this.loginType = loginType;

    }

    /**
     * Called from start's observer once requestToken has emitted.
     */
    public static void completeLogin(AccountLoginTask token2Task) {
        token2Task.handleResult();
    }

    /**
     * All results travel through fields, so the emitted box carries no value.
     */
    private ValueBox requestToken() throws Exception {
        authenticate();
        return ValueBox.of(null);
    }

    /**
     * Reached only through mainHandler, so onSuccess runs on the main thread.
     */
    private void deliverSuccess(LoginResult mResult) {
        listener.onSuccess(mResult);
    }

    /**
     * 通知准备登录
     */
    private void notifyPrepare() {
        listener.onPrepare();
    }

    /**
     * Shows the failure text even with no listener; the LoginResult passed to onError carries only
     * the phone.
     */
    private void notifyError() {

        ToastUtil.show("登录失败：" + errorMessage);
        if (listener != null) {
            final LoginResult mResultFail = new LoginResult();
            mResultFail.setMobile(phone);
            listener.onError(userResult.getCode(), tokenResult.getCode(), mResultFail);
            TLogger.logWarnWithThrowable("登录", "usercenter", "AccountLoginTask", "登录错误, authMsg:" + errorMessage, new Exception(errorMessage));
        }
    }

    /**
     * 发起token请求
     */
    public final void authenticate() {
        // Type 1 is two-step: the SMS request's "code" field is sent on to requestTokenByCode.
        if (loginType == 1) {
            ApiResult2 result = settings.requestTokenBySms(phone, account, secret);
            String sessionId = JsonHelper.getJsonString(result.getData(), "code");
            String message = JsonHelper.getJsonString(result.getData(), "message");
            // A non-empty "message" in the first response counts as failure: the error is recorded
            // and the method returns with tokenResult unchanged, so handleResult judges the
            // attempt on that earlier value.
            if (!TextUtils.isEmpty(message)) {
                appendError(result, "");
                return;
            } else {
                userResult = settings.requestTokenByCode(sessionId);
            }
        } else if (loginType == 2) {
            // Any loginType other than 1 or 2, including the default 0, falls through to phone
            // plus credential.
            userResult = settings.exchangeAuthCode(username, password);
        } else {
            userResult = settings.loginWithPassword(phone, credential);
        }
        // The profile request runs only after a successful token response.
        if (userResult.isSuccess()) {
            String accessToken = JsonHelper.getJsonString(userResult.getData(), "access_token");
            String tokenType = JsonHelper.getJsonString(userResult.getData(), "token_type");
            tokenResult = settings.fetchUserProfile(accessToken, tokenType, phone);
            JsonHelper.getJsonString(tokenResult.getData(), "uid");
            if (!tokenResult.isSuccess()) {
                // Suffix -2 marks a profile failure and -1 a token failure, e.g. code 500 becomes
                // "...(500-2)".
                appendError(tokenResult, "-2");
                TLogger.logDebugWithPrefix("usercenter", "AccountLoginTask", "Ssj OAuth 请求用户信息错误： " + tokenResult.getCode() + tokenResult.getData() + " => " + tokenResult.getMessage());
            }
        } else {
            appendError(userResult, "-1");
            TLogger.logDebugWithPrefix("usercenter", "AccountLoginTask", "Ssj OAuth 请求Token错误： " + userResult.getCode() + userResult.getData() + " => " + userResult.getMessage());
        }
    }

    /**
     * The prepare notice is queued before the request starts; handleResult runs only after
     * requestToken emits.
     */
    public void start() {
        dispatchPrepare();

        Observable.async(this::requestToken).subscribe(new SimpleObserver<Object>() {
            @Override
            public void onNext(Object object) {
                completeLogin(AccountLoginTask.this);
            }
        });
    }

    public final void handleResult() {
        final Activity activity = activityRef.get();
        // Without a live screen, no callback, event or storage step runs.
        if (activity == null || activity.isFinishing()) {
            return;
        }

        if (listener != null) {
            // Not posted, unlike the other callbacks.
            listener.onStart();
        }

        if (tokenResult.isSuccess()) {
            final LoginResult mResult;
            boolean isLoginSwitch = false;

            // The old user id is read before performLogout and compared with the profile's
            // user_number. A match sets isLoginSwitch, so clearData runs after the new session is
            // saved.
            if (loginScene == 7) {
                String oldUserId = UserSession.getCurrentUserId();
                String userNumber = JsonHelper.getJsonString(tokenResult.getData(), "user_number");
                UserCenterHelper.performLogout("");
                // 判断前后两次的用户id 是否相同
                if (StringUtils.isNotEmpty(oldUserId) && StringUtils.isEqual(oldUserId, userNumber)) {
                    // 前后相同，登录后清理数据
                    isLoginSwitch = true;
                }
            }

            // Saves both responses and the credential, and returns the LoginResult later given to
            // onSuccess; caches are cleared only after saving.
            mResult = ThirdPartyAccountStorage.saveAuthAndUser(userResult, tokenResult, credential);
            ProviderRouter.getMainProvider().clearHeaderCache();
            StoragePaths.deleteFile(CachePaths.cacheDir);
            ProviderRouter.getMainProvider().execTaskAfterLoginSuccess(activity);


            // Third-party logins persist authData and send a different event name; in scene 7
            // either event carries an empty Bundle.
            if (null != authData && thirdPartyLogin) {
                String authString = ThirdPartyLoginHandler.AuthData.toJsonString(authData);
                UserSession.setThirdPartyAuthData(authString);
                if (loginScene == 7) {
                    Bundle h5Params = new Bundle();
                    EventBus.sendEvent("com.cymevik.aRepayment.userNewThirdPartyAccountLogin", h5Params);
                } else {
                    EventBus.sendEvent("com.cymevik.aRepayment.userNewThirdPartyAccountLogin");
                }
            } else {
                if (loginScene == 7) {
                    Bundle h5Params = new Bundle();
                    EventBus.sendEvent("com.cymevik.aRepayment.userLoginSuccess", h5Params);
                } else {
                    EventBus.sendEvent("com.cymevik.aRepayment.userLoginSuccess");
                }
            }

            if (listener != null) {
                // mResult is final so the posted lambda can capture it.
                mainHandler.post(() -> deliverSuccess(mResult));
            }

            if (loginScene == 5) {
                EventReport.send("贷超登陆主页_登陆成功");
            }

            if (isLoginSwitch) {
                ProviderRouter.getMainProvider().clearData();
            }

            ProviderRouter.getMainProvider().clearLockIfNeed();
            AgreementDialogHelper.Companion.getInstance().fetchAgreementVersion();
            // In scene 101, a user with no stored phone number is sent to the bind-phone screen
            // with arguments 1 and 8.
            if (TextUtils.isEmpty(UserSession.getCurrentUserPhoneNo()) && loginScene == 101) {
                AccountBindPhoneHandleActivity.launch(activity, 1, 8);
            }
        } else {
            // This path covers both token and profile failures.
            mainHandler.post(() -> notifyError());
        }
    }

    /**
     * Skipped entirely when no listener is set, so notifyPrepare is only reached with a listener.
     */
    public final void dispatchPrepare() {
        if (listener != null) {
            mainHandler.post(() -> notifyPrepare());
        }
    }

    /**
     * A null result keeps the previous message. Example: message "bad", code 401 and suffix "-1"
     * give "bad(401-1)".
     */
    public final void appendError(ApiResult2 result, String code) {
        if (result == null) {
            return;
        }
        errorMessage = result.getMessage() + "(" + result.getCode() + code + ")";
    }

    /**
     * Returns this for chaining; set it before start, because dispatchPrepare checks the listener
     * immediately.
     */
    public AccountLoginTask setListener(LoginListener listener) {
        this.listener = listener;
        return this;
    }

    /**
     * onError receives the token response code first, then the profile response code.
     */
    public interface LoginListener {
        void onStart();

        void onError(int errorCode, int authErrorCode, LoginResult result);

        void onSuccess(LoginResult result);

        void onPrepare();
    }
}
