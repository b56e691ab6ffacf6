/*
 * Runs third-party sign-in for several providers and hands each outcome to a LoginCallback as an
 * AuthData holding the platform name, ids, token, nickname and avatar. Each login method creates a
 * fresh AuthData, starts the provider's authorization, and fills that AuthData as authorization
 * and then profile lookups complete. The qq and sina flows block re-entry with flags that their
 * terminal callbacks reset; qq resets its flag from QqLoginListener and QqUserInfoListener through
 * setQqLoginInProgress. Background work goes through BackgroundExecutor, and the cmcc, xiaomi and
 * huawei results are posted back to the main looper through mainHandler before the callback fires.
 */
package com.fenritra.usercenter;

import android.accounts.OperationCanceledException;
import android.app.Activity;
import android.os.Handler;
import android.os.Looper;
import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;
import android.util.Log;

import androidx.annotation.NonNull;

import com.fenritra.encrypt.DefaultCrypt;
import com.huawei.android.hms.agent.HMSAgent;
import com.huawei.hms.support.api.hwid.SignInHuaweiId;
import com.sina.weibo.sdk.auth.Oauth2AccessToken;
import com.xiaomi.account.openauth.XiaomiOAuthFuture;
import com.xiaomi.account.openauth.XiaomiOAuthResults;
import com.xiaomi.account.openauth.XiaomiOAuthorize;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

import unnamed.AppContext;
import unnamed.AppLog;
import unnamed.AuthListener;
import unnamed.BackgroundExecutor;
import unnamed.HttpClient;
import unnamed.OneKeyLoginConfig;
import unnamed.OneKeyLoginManager;
import unnamed.SinaUserInfoApi;
import unnamed.StringUtil;
import unnamed.Task;
import unnamed.TaskCallback;
import unnamed.ThirdPartyAuth;
import unnamed.ThirdPartyConfig;
import unnamed.WeiboAuthException;
import unnamed.WeiboException;
import unnamed.WeixinUrls;
import unnamed.XiaomiScopes;
import unnamed.JsonUtil;

/**
 * 第三方授权登录处理类
 */
public class ThirdPartyLoginHandler {
    /**
     * Used to start provider authorization, and through getActivity by QqLoginListener to build
     * the qq UserInfo request.
     */
    private final Activity activity;
    /**
     * Bound to the main looper, so posted callbacks run on the main thread whichever thread
     * produced the result.
     */
    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    /**
     * Set when loginSina starts and cleared on each of its terminal paths; while it is true,
     * further loginSina calls return silently.
     */
    private boolean sinaLoginInProgress;
    /**
     * Same rule for loginQq, but it is cleared from QqLoginListener and QqUserInfoListener through
     * setQqLoginInProgress.
     */
    private boolean qqLoginInProgress;

    /**
     * Mutable result record passed to every callback. Every string field starts as an empty string
     * rather than null, and each provider overwrites only the fields it receives.
     */
    public static class AuthData implements Parcelable {
        private String thirdPartyName = "";
        /**
         * 用户唯一标识，如微信unionid
         */
        private String uuid = "";
        private String openId = "";
        private String token = "";
        private String nickName = "";
        private String avatar = "";

        /**
         * User-facing text for a failed login. Only loginCmcc sets it, and it is not parcelled or
         * included in toJson or toString.
         */
        private String message = "";

        /**
         * A record counts as usable when its token is non-empty and it has either a uuid or the
         * name qq, because the qq flow fills openId but never uuid. For example, qq with token t
         * and an empty uuid gives true, sina with uuid 123 and an empty token gives false, and
         * null gives false.
         */
        public static boolean isValid(AuthData authData) {
            if (authData == null) {
                return  false;
            } else {
                return ("qq".equals(authData.getThirdPartyName()) || !StringUtil.isEmpty(authData.getUuid())) && !StringUtil.isEmpty(authData.getToken());
            }
        }
        public AuthData() {
        }
        public String getAvatar() {
            return avatar;
        }

        /**
         * Serializes only thirdPartyName, uuid, nickName, avatar and token, leaving out openId and
         * message. On a JSONException it logs the error and returns whatever had already been put.
         */
        public static String toJson(com.fenritra.usercenter.ThirdPartyLoginHandler.AuthData user) {
            JSONObject jsonObject = new JSONObject();
            try {
                jsonObject.put("thirdPartyName",user.getThirdPartyName());
                jsonObject.put("uuid",user.getUuid());
                jsonObject.put("nickName",user.getNickName());
                jsonObject.put("avatar",user.getAvatar());
                jsonObject.put("token",user.getToken());
            } catch (JSONException e) {
                AppLog.error("其他", "usercenter", "ThirdPartyLoginHandler", e);
            }
            return jsonObject.toString();
        }

        /**
         * 获得SDK的平台名称
         */
        public String getSdkPlatform() {
            // Maps the stored name to the SDK name: wechat becomes weixin, while qq, sina and
            // xiaomi pass through. Any other name, such as huawei or cmcc, gives unknown, and a
            // null name throws NullPointerException from the string switch.
            switch (thirdPartyName) {
                case "qq":
                    return "qq";
                case "sina":
                    return "sina";
                case "wechat":
                    return "weixin";
                case "xiaomi":
                    return "xiaomi";
                default:
                    return "unknown";
            }

        }

        public String getMessage() {
            return message;
        }

        /**
         * Static setter that also returns the message, so a caller can assign and use it in one
         * expression.
         */
        public static String setMessage(AuthData authData, String message) {
            authData.message = message;
            return message;
        }

        /**
         * Reads fields in exactly the order writeToParcel writes them; changing one side without
         * the other shifts every later field. message keeps its empty initial value.
         */
        public AuthData(Parcel src) {
            thirdPartyName = src.readString();
            uuid = src.readString();
            openId = src.readString();
            token = src.readString();
            nickName = src.readString();
            avatar = src.readString();
        }

        @Override
        public String toString() {
            // token 不输出明文
            return "AuthData{" +
                    "thirdPartyName='" + thirdPartyName + '\'' +
                    ", uuid='" + uuid + '\'' +
                    ", openid='" + openId + '\'' +
                    ", token='" + (TextUtils.isEmpty(token) ? "" : "***") + '\'' +
                    ", nickName='" + nickName + '\'' +
                    ", avatar='" + avatar + '\'' +
                    '}';
        }

        public String getNickName() {
            return nickName;
        }

        public String getOpenId() {
            return openId;
        }

        public String getThirdPartyName() {
            return thirdPartyName;
        }

        public String getToken() {
            return token;
        }

        public String getUuid() {
            return uuid;
        }

        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeString(thirdPartyName);
            dest.writeString(uuid);
            dest.writeString(openId);
            dest.writeString(token);
            dest.writeString(nickName);
            dest.writeString(avatar);
        }

        /**
         * Required by Parcelable; it rebuilds instances through the Parcel constructor.
         */
        public static final Parcelable.Creator<AuthData> CREATOR = new Parcelable.Creator<AuthData>() {
            @Override
            public AuthData createFromParcel(Parcel source) {
                return new AuthData(source);
            }

            @Override
            public AuthData[] newArray(int size) {
                return new AuthData[size];
            }
        };

        public void setAvatar(String avatar) {
            this.avatar = avatar;
        }

        public void setNickName(String nickName) {
            this.nickName = nickName;
        }

        public void setOpenId(String openId) {
            this.openId = openId;
        }

        public void setThirdPartyName(String thirdPartyName) {
            this.thirdPartyName = thirdPartyName;
        }

        public void setToken(String token) {
            this.token = token;
        }

        public void setUuid(String uuid) {
            this.uuid = uuid;
        }
    }

    /**
     * 登录回调接口
     */
    public interface LoginCallback {

        /**
         * 登录成功
         */
        void onSuccess(AuthData authData);

        /**
         * 开始获取登录信息
         */
        void onStart(AuthData authData);

        /**
         * 用户取消
         */
        void onCancel(AuthData authData);

        /**
         * 授权或者取用户信息失败
         */
        void onFailure(AuthData authData);

        /**
         * 授权异常
         */
        void onAuthError(AuthData authData);
    }

    public ThirdPartyLoginHandler(Activity activity) {
        this.activity = activity;
    }

    /**
     * Static accessor that lets QqLoginListener reach the activity for the UserInfo request.
     */
    public static Activity getActivity(ThirdPartyLoginHandler handler) {
        return handler.activity;
    }

    /**
     * Called by the qq listeners at every end of the flow; it returns the value it stored.
     */
    public static boolean setQqLoginInProgress(ThirdPartyLoginHandler handler, boolean inProgress) {
        handler.qqLoginInProgress = inProgress;
        return inProgress;
    }

    /**
     * qq登录
     */
    public void loginQq(@NonNull final LoginCallback callback) {
        // A second loginQq made while one is running is dropped without any callback.
        if (qqLoginInProgress) {
            return;
        }
        qqLoginInProgress = true;
        String platform = "qq";
        final AuthData authData = new AuthData();
        authData.setThirdPartyName(platform);
        // The listener fills authData on success and chains to QqUserInfoListener; this method
        // returns before any result arrives.
        ThirdPartyAuth.authorize(activity, platform, new QqLoginListener(this, authData, callback));
    }

    /**
     * 新浪微博登录
     */
    public void loginSina(@NonNull final LoginCallback callback) {
        // Repeated calls made while a sina login is running return without calling back.
        if (sinaLoginInProgress) {
            return;
        }
        sinaLoginInProgress = true;
        final String platform = "sina";
        final AuthData authData = new AuthData();
        authData.setThirdPartyName(platform);
        // sina_weibo is the platform key passed to ThirdPartyAuth, while authData keeps sina as
        // its name.
        ThirdPartyAuth.authorize(activity, "sina_weibo", new AuthListener() {
            @Override
            public void onCancel(String tag) {
                AppLog.info("ThirdPartyLoginHandler", "微博授权取消");
                callback.onCancel(authData);
                sinaLoginInProgress = false;
            }

            @Override
            public void onError(String tag, WeiboException e) {
                AppLog.warn("usercenter", "ThirdPartyLoginHandler", "微博授权错误 WeiboException: " + e.getMessage());
                // WeiboAuthException is reported as onAuthError, so callers can tell authorization
                // errors from other failures.
                if (e instanceof WeiboAuthException) {
                    callback.onAuthError(authData);
                } else {
                    callback.onFailure(authData);
                }
                sinaLoginInProgress = false;
            }

            @Override
            public void onComplete(final String tag, Map<String, Object> bundle) {
                // onStart fires after authorization succeeds and before the profile lookup.
                callback.onStart(authData);
                final Oauth2AccessToken token = (Oauth2AccessToken) bundle.get("auth_result");
                AppLog.info("ThirdPartyLoginHandler", "微博授权信息： uid: " + token.getUid());
                authData.setUuid(token.getUid());
                authData.setToken(token.getAccessToken());
                final SinaUserInfoApi userInfoApi = new SinaUserInfoApi(activity, ThirdPartyConfig.WEIBO_APP_KEY, token);
                // The profile request runs on BackgroundExecutor, so handleSinaUserInfo and the
                // callbacks it makes run on that background thread rather than through
                // mainHandler.
                BackgroundExecutor.execute(() -> {
                    handleSinaUserInfo(userInfoApi, token, callback, authData, tag);
                });
            }

            private void handleSinaUserInfo(SinaUserInfoApi userInfoApi, Oauth2AccessToken token, LoginCallback callback, AuthData authData, String tag) {
                // The uid string is parsed as a long for the profile request.
                final String result = userInfoApi.getUserInfo(Long.parseLong(token.getUid()));
                // An empty profile response fails the login, even though authData already holds
                // the uid and token.
                if (TextUtils.isEmpty(result)) {
                    callback.onFailure(authData);
                } else {
                    AppLog.info("ThirdPartyLoginHandler", "微博用户信息：" + tag);

                    String headUrl = JsonUtil.getString(result, "avatar_large");
                    String nickName = JsonUtil.getString(result, "screen_name");
                    authData.setAvatar(headUrl);
                    authData.setNickName(nickName);
                    AppLog.info("ThirdPartyLoginHandler", "微博登录拉取信息完成 authData： " + authData);
                    callback.onSuccess(authData);
                }
                // Cleared after either outcome so the next loginSina can proceed.
                sinaLoginInProgress = false;
            }
        });
    }

    /**
     * 微信
     */
    public void loginWeixin(final LoginCallback callback) {
        // Unlike qq and sina there is no in-progress guard, so each call starts another
        // authorization.
        final String platform = "wechat";
        final AuthData authData = new AuthData();
        authData.setThirdPartyName(platform);
        ThirdPartyAuth.authorize(activity, "weixin", new AuthListener() {
            @Override
            public void onCancel(String tag) {
                callback.onCancel(authData);
            }

            @Override
            public void onError(String tag, WeiboException e) {
                AppLog.warn("usercenter", "ThirdPartyLoginHandler", "微信授权失败：" + tag + " " + Log.getStackTraceString(e));
                callback.onFailure(authData);
            }

            @Override
            public void onComplete(String tag, Map<String, Object> bundle) {
                callback.onStart(authData);
                final String code = (String) bundle.get("auth_code");
                // The authorization code from the bundle is exchanged for tokens by
                // WeixinTokenTask in the background.
                requestWeixinToken(authData, code, callback);
            }
        });
    }

    /**
     * 小米登录
     */
    public void loginXiaomi(@NonNull final LoginCallback callback) {
        // Returns a future whose result is read later in onXiaomiResult on BackgroundExecutor.
        final XiaomiOAuthFuture<XiaomiOAuthResults>  result = new XiaomiOAuthorize()
                .setAppId(ThirdPartyConfig.XIAOMI_APP_ID)
                .setRedirectUrl("http://www.app.example/login/")
                .setScope(XiaomiScopes.SCOPE)
                .setSkipConfirm(false)
                .startGetAccessToken(activity);
        final AuthData authData = new AuthData();
        callback.onStart(authData);
        authData.setThirdPartyName("xiaomi");
        // Reading the future happens off the calling thread, and every outcome is posted back
        // through mainHandler.
        BackgroundExecutor.execute(() -> onXiaomiResult(result, callback, authData));
    }

    /**
     * 中国移动一键登录
     */
    public void loginCmcc(@NonNull final LoginCallback callback) {
        final AuthData authData = new AuthData();
        // The generic failure text is set first so that every failure path carries a message;
        // specific result codes overwrite it.
        AuthData.setMessage(authData, "一键登录失败，请尝试其他方式");
        authData.setThirdPartyName("cmcc");
        try {
            // Setup and the auth request are inside the try block, so an exception here reports
            // onFailure directly on the calling thread.
            final OneKeyLoginManager loginManager = OneKeyLoginManager.getInstance(AppContext.get().getApplicationContext());
            loginManager.setConfig(new OneKeyLoginConfig.Builder()
                    .setBackAction("nav_back_login")
                    .setFinishOnBack(true)
                    .build());
            AppLog.info("ThirdPartyLoginHandler", "移动免密登录授权开始...");
            callback.onStart(authData);
            // The result arrives through the lambda, which passes both its arguments on to
            // onCmccAuthResult.
            loginManager.requestAuth(ThirdPartyConfig.CMCC_APP_ID, ThirdPartyConfig.CMCC_APP_KEY, (i, json) -> onCmccAuthResult(callback, authData, loginManager, i, json));
        } catch (Exception e) {
            callback.onFailure(authData);
            AppLog.error("其他", "usercenter", "ThirdPartyLoginHandler", e);
        }
    }

    /**
     * 移动一键登录授权结果处理
     */
    private void onCmccAuthResult(LoginCallback callback, AuthData authData, OneKeyLoginManager loginManager, int i, JSONObject json) {
        AppLog.info("ThirdPartyLoginHandler", "移动免密登录授权结果： " + (json == null ? null : json.optString("resultCode")));
        // A null json is reported as a failure directly, without posting to mainHandler.
        if (json == null) {
            callback.onFailure(authData);
        } else {
            // resultCode stays 0 when the key is missing or parsing fails before it is read, and 0
            // falls into the default failure branch. The token and openId are copied whenever
            // present, whatever the code.
            int resultCode = 0;
            try {
                if (json.has("resultCode")) {
                    resultCode = json.optInt("resultCode");
                }
                if (json.has("token")) {
                    authData.setToken(json.optString("token"));
                }
                if (json.has("openId")) {
                    authData.setOpenId(json.optString("openId"));
                }
            } catch (Exception e) {
                AppLog.error("其他", "usercenter", "ThirdPartyLoginHandler", e);
            }

            // Example: {resultCode:103000, token:abc} posts onSuccess and calls dismiss, while the
            // same code with no token posts onFailure and does not call dismiss.
            switch (resultCode) {
                case 103000:
                    // 成功
                    mainHandler.post(() -> {
                        // Success also requires a non-empty token, checked on the main thread.
                        if (!TextUtils.isEmpty(authData.getToken())) {
                            callback.onSuccess(authData);
                            loginManager.dismiss();
                        } else {
                            callback.onFailure(authData);
                        }
                    });
                    break;
                case 200060:
                    // 用户取消，同时关闭授权页
                    mainHandler.post(() -> callback.onCancel(authData));
                    // Only this cancel code calls dismiss, and it does so directly here, not
                    // inside the posted task.
                    loginManager.dismiss();
                    break;
                case 200020:
                case 102121:
                    // 用户取消
                    mainHandler.post(() -> callback.onCancel(authData));
                    break;
                case 102101:
                case 200027:
                case 102103:
                    // These codes set a message asking the user to turn on mobile data, and the
                    // posted failure carries it.
                    AuthData.setMessage(authData, "请打开移动网络使用“一键登录”");
                    mainHandler.post(() -> callback.onFailure(authData));
                    break;
                case 102508:
                case 200024:
                    // These codes set a message asking the user to turn off Wi-Fi.
                    AuthData.setMessage(authData, "请关闭WIFI使用“一键登录”");
                    mainHandler.post(() -> callback.onFailure(authData));
                    break;
                // Any other code, including 0, fails with the generic message set in loginCmcc.
                default:
                    // 失败
                    mainHandler.post(() -> callback.onFailure(authData));

                    break;
            }
        }
    }

    /**
     * 小米登录授权结果处理
     */
    private void onXiaomiResult(final XiaomiOAuthFuture<XiaomiOAuthResults> result, LoginCallback callback, AuthData authData) {
        // Runs on BackgroundExecutor, and every path below reports through mainHandler.
        try {
            XiaomiOAuthResults oAuthResults = result.getResult();
            // An error inside the OAuth result is logged and reported through FailureRunnable.
            if (oAuthResults.hasError()) {
                AppLog.warn("usercenter", "ThirdPartyLoginHandler", "XiaoMi Auth authFuture.getResult error: " + oAuthResults.getErrorCode() + " - " + oAuthResults.getErrorMessage());
                mainHandler.post(new FailureRunnable(this,  callback, authData));
            } else {
                final String accessToken = oAuthResults.getAccessToken();
                final String macKey = oAuthResults.getMacKey();
                final String macAlgorithm = oAuthResults.getMacAlgorithm();
                // Get the user's nonsensitive info
                XiaomiOAuthFuture future = new XiaomiOAuthorize()
                        .callOpenApi(activity, ThirdPartyConfig.XIAOMI_APP_ID, "/user/profile", accessToken, macKey, macAlgorithm);
                // The profile call reuses the access token together with the MAC key and algorithm
                // from the OAuth result, and its result is read as a JSON string.
                String profileResult = (String) future.getResult();
                AppLog.info("ThirdPartyLoginHandler", "XiaoMi 登录授权成功信息 ======> result " + profileResult);

                // The profile reply holds a numeric code and a nested data object; only code 0
                // counts as success.
                final String data = JsonUtil.getString(profileResult, "data");
                int code = JsonUtil.getInt(profileResult, "code");
                if (code == 0) {
                    // 成功后返回
                    String avatar = JsonUtil.getString(data, "miliaoIcon_90");
                    String nickName = JsonUtil.getString(data, "miliaoNick");
                    authData.setAvatar(avatar);
                    authData.setNickName(nickName);
                    // The token comes from the OAuth result and the uuid from the profile's
                    // userId.
                    authData.setToken(accessToken);
                    authData.setUuid(JsonUtil.getString(data, "userId"));
                    mainHandler.post(() -> callback.onSuccess(authData));
                } else {
                    mainHandler.post(() -> callback.onFailure(authData));
                    AppLog.warn("usercenter", "ThirdPartyLoginHandler", "XiaoMi auth unknow error after response. \n" + DefaultCrypt.c(profileResult));
                }
            }
        }  catch (OperationCanceledException e) {
            // A cancelled OAuth operation is reported as onCancel rather than as a failure.
            AppLog.error("其他", "usercenter", "ThirdPartyLoginHandler", e);
            mainHandler.post(() -> callback.onCancel(authData));
        } catch (Exception e) {
            // Any other exception, including a failed cast or parse, reports onFailure.
            AppLog.error("其他", "usercenter", "ThirdPartyLoginHandler", e);
            mainHandler.post(() -> callback.onFailure(authData));
        }
    }

    /**
     * 请求微信的access_token
     */
    public final void requestWeixinToken(AuthData authData, String code, LoginCallback callback) {
        // Called from the weixin listener's onComplete; the exchange runs asynchronously.
        AppLog.info("ThirdPartyLoginHandler", "===> 微信授权code: " + code);
        new WeixinTokenTask(authData, code, callback).start();
    }

    /**
     * Exchanges a weixin authorization code for tokens and then for a profile. fetchTokens fills
     * authData on a background thread, and notifyResult reports the outcome once the submitted
     * task succeeds.
     */
    public static class WeixinTokenTask {
        final String code;
        final AuthData authData;
        final LoginCallback callback;
        /**
         * Written by fetchTokens in the background and read by notifyResult; it stays false only
         * if fetchTokens threw.
         */
        boolean success;

        public WeixinTokenTask(AuthData authData, String code, LoginCallback callback) {
            this.authData = authData;
            this.code = code;
            this.callback = callback;
        }

        /**
         * notifyResult is tied to the task's success, so it runs only after fetchInBackground
         * returns.
         */
        public void start() {
            BackgroundExecutor.submit(() -> fetchInBackground()).onSuccess(new TaskCallback<Object>() {
                @Override
                public void onSuccess(Object data) {
                    notifyResult();
                }
            });
        }

        /**
         * fetchTokens catches its own exceptions, so a failure reaches the caller through success
         * rather than through the task.
         */
        private Task<Void> fetchInBackground() throws Exception {
            fetchTokens();
            return Task.forResult(null);
        }

        public final void fetchTokens() {
            String getTokenUrl = WeixinUrls.weixinTokenUrl(code);
            AppLog.info("ThirdPartyLoginHandler", "getTokenUrl: " + getTokenUrl);
            try {
                String tokenResult = HttpClient.getInstance().get(getTokenUrl, new HashMap<>());
                // An empty response, or one containing the text errcode, leaves authData unchanged
                // while success is still set below; callers can use AuthData.isValid to see
                // whether a uuid and token arrived.
                if (StringUtil.isNotEmpty(tokenResult) && !tokenResult.contains("errcode")) {
                    String uid = JsonUtil.getString(tokenResult, "unionid");
                    authData.setUuid(uid);

                    String accessToken = JsonUtil.getString(tokenResult, "access_token");
                    String openId = JsonUtil.getString(tokenResult, "openid");
                    authData.setOpenId(openId);
                    authData.setToken(accessToken);

                    // The second request needs both the access token and the openid from the
                    // first.
                    String getuserInfoUrl = WeixinUrls.weixinUserInfoUrl(accessToken, openId);
                    String userInfoResult = HttpClient.getInstance().get(getuserInfoUrl, new HashMap<>());
                    AppLog.info("ThirdPartyLoginHandler", "userInfoResult: " + userInfoResult);
                    // A failed profile lookup keeps the ids and token but leaves the nickname and
                    // avatar empty.
                    if (StringUtil.isNotEmpty(userInfoResult) && !userInfoResult.contains("errcode")) {
                        String nickName = JsonUtil.getString(userInfoResult, "nickname");
                        String headimgurl = JsonUtil.getString(userInfoResult, "headimgurl");
                        authData.setNickName(nickName);
                        authData.setAvatar(headimgurl);
                    }
                }
                AppLog.info("ThirdPartyLoginHandler", "====> 微信登录授权过程完成 authData: " + authData);
                success = true;
            } catch (Exception e1) {
                AppLog.warn("usercenter", "ThirdPartyLoginHandler", Log.getStackTraceString(e1));
            }
        }

        /**
         * Reports exactly one of onSuccess or onFailure.
         */
        public final void notifyResult() {
            if (success) {
                callback.onSuccess(authData);
            } else {
                callback.onFailure(authData);
            }
        }
    }

    /**
     * There is no in-progress guard, so each call issues another signIn request.
     */
    public void loginHuawei(final LoginCallback callback) {
        final AuthData authData = new AuthData();
        authData.setThirdPartyName("huawei");
        HMSAgent.Hwid.signIn(true, (statusCode, hwid) -> onHuaweiSignIn(authData, callback, statusCode, hwid));
    }

    /**
     * 华为账号登录结果处理
     */
    private void onHuaweiSignIn(AuthData authData, LoginCallback callback, int statusCode, SignInHuaweiId hwid) {
        // A statusCode of 0 with a non-null account means success. The whole block is wrapped in
        // try, so an exception from the account getters reports failure.
        try {
            if (statusCode == 0 && hwid != null) {
                // 用户登录成功
                authData.setNickName(hwid.getDisplayName());
                // 帐号唯一标识
                authData.setOpenId(hwid.getOpenId());
                authData.setUuid(hwid.getUnionId());
                // 头像地址
                authData.setAvatar(hwid.getPhotoUrl());
                // 认证 token
                authData.setToken(hwid.getAccessToken());
                // uuid holds the union id and openId the open id; the result goes through
                // mainHandler.
                mainHandler.post(() -> callback.onSuccess(authData));
            } else {
                // -1005: 用户取消
                if (statusCode == -1005) {
                    mainHandler.post(() -> callback.onCancel(authData));
                } else {
                    mainHandler.post(() -> callback.onFailure(authData));
                }
            }
        } catch (Exception e) {
            // An exception is posted as onFailure, like any status other than the cancel code.
            mainHandler.post(() -> callback.onFailure(authData));
        }
    }
}
