/*
 * Drives third-party sign-in for QQ, Weibo, WeChat, Xiaomi and Huawei and reports each outcome to
 * a LoginCallback that carries one AuthData per attempt. Each loginWith method creates a fresh
 * AuthData tagged with the channel name, starts that platform's authorization, then fills uuid,
 * openId, token, nickname and avatar as responses arrive. QQ and Weibo block overlapping attempts
 * with per-channel flags that their terminal callbacks reset. WeChat hands its code to
 * WeChatLoginTask for two HTTP lookups, and Xiaomi and Huawei post their results through a
 * main-looper Handler. AuthData also converts itself to JSON and decides whether an authorization
 * is valid.
 */
package com.cymevik.repayment.usercenter;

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
import com.sina.weibo.sdk.auth.Oauth2AccessToken;
import com.xiaomi.account.openauth.XiaomiOAuthFuture;
import com.xiaomi.account.openauth.XiaomiOAuthResults;
import com.xiaomi.account.openauth.XiaomiOAuthorize;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

import unnamed.Observable;
import unnamed.AuthException;
import unnamed.DelegatingHttpRequest;
import unnamed.JsonHelper;
import unnamed.ServiceErrorException;
import unnamed.ShareCallbackAdapter;
import unnamed.ShareManager;
import unnamed.SimpleObserver;
import unnamed.SizeConstants;
import unnamed.TLogger;
import unnamed.StringUtils;
import unnamed.ValueBox;
import unnamed.WeChatConstants;
import unnamed.WeChatUrls;
import unnamed.WeiboUserApi;

/**
 * 第三方授权数据处理类
 * 统一处理QQ、微信、微博、小米、华为的授权，封装为AuthData。
 */
public class ThirdPartyLoginHandler {

    /**
     * Context for ShareManager authorization, the Xiaomi OAuth calls and QQ's UserInfo request,
     * which reads it through getActivity.
     */
    private final Activity activity;

    /**
     * Set by loginWithWeibo and cleared by the Weibo listener after the user-info fetch finishes
     * or authorization fails or is cancelled; while it is true, further Weibo logins return
     * immediately.
     */
    private boolean weiboLoggingIn;
    /**
     * Set by loginWithQq and cleared only from QqLoginListener and QqUserInfoListener through
     * setQqLoggingIn, so a second loginWithQq call is ignored until the first attempt reaches a
     * terminal callback.
     */
    private boolean qqLoggingIn;
    /**
     * Bound to the main looper; the Huawei and Xiaomi paths post every callback through it, so
     * listeners run on the main thread whatever thread delivered the result.
     */
    private final Handler mainHandler = new Handler(Looper.getMainLooper());

    public ThirdPartyLoginHandler(Activity activity) {
        this.activity = activity;
    }

    /**
     * A static accessor lets the QQ listener classes in this package reach the private activity.
     */
    public static Activity getActivity(ThirdPartyLoginHandler handler) {
        return handler.activity;
    }

    /**
     * Writes the QQ in-progress flag of the given handler and returns the value written; passing
     * false re-enables loginWithQq.
     */
    public static boolean setQqLoggingIn(ThirdPartyLoginHandler handler, boolean loggingIn) {
        handler.qqLoggingIn = loggingIn;
        return loggingIn;
    }

    public void loginWithQq(@NonNull final LoginCallback qqLoginCallback) {
        // A repeated call while a QQ attempt is open is dropped silently, with no callback.
        if (qqLoggingIn) {
            return;
        }
        qqLoggingIn = true;
        final AuthData authData = new AuthData();
        authData.setThirdPartyName("qq");
        // QqLoginListener keeps this handler, the AuthData and the callback, and passes them on to
        // QqUserInfoListener for the final step.
        ShareManager.authorize(activity, "qq", new QqLoginListener(this, authData, qqLoginCallback));
    }

    public void loginWithWeibo(@NonNull final LoginCallback weiboLoginCallback) {
        if (weiboLoggingIn) {
            return;
        }
        weiboLoggingIn = true;
        final AuthData authData = new AuthData();
        authData.setThirdPartyName("sina");
        ShareManager.authorize(activity, "sina_weibo", new ShareCallbackAdapter() {

            @Override
            public void onAuthComplete(String platformName, Map<String, Object> bundle) {
                // onLoginStart is reported only after authorization completes, before the slower
                // user-info fetch.
                weiboLoginCallback.onLoginStart(authData);
                // The Weibo token object carries both the uid, stored as uuid, and the access
                // token.
                final Oauth2AccessToken accessToken = (Oauth2AccessToken) bundle.get("auth_result");
                TLogger.debug("ThirdPartyLoginHandler", "微博授权信息： bundle: " + accessToken);
                authData.setUuid(accessToken.getUid());
                authData.setToken(accessToken.getAccessToken());
                final WeiboUserApi usersAPI = new WeiboUserApi(activity, WeChatConstants.WEIBO_APP_KEY, accessToken);
                Observable.runAsync(() -> {
                    // The uid string must parse as a long for fetchUserInfo; an empty response
                    // counts as failure, and otherwise avatar_large and screen_name fill avatar
                    // and nickname.
                    final String result = usersAPI.fetchUserInfo(Long.parseLong(accessToken.getUid()));
                    if (TextUtils.isEmpty(result)) {
                        weiboLoginCallback.onLoginFailure(authData);
                    } else {
                        TLogger.debug("ThirdPartyLoginHandler", "微博用户信息：" + platformName);
                        authData.setAvatar(JsonHelper.getJsonString(result, "avatar_large"));
                        authData.setNickName(JsonHelper.getJsonString(result, "screen_name"));
                        TLogger.debug("ThirdPartyLoginHandler", "微博登录拉取信息完成 authData： " + authData);
                        weiboLoginCallback.onLoginSuccess(authData);
                    }
                    // Cleared after either outcome so the next loginWithWeibo call can proceed.
                    weiboLoggingIn = false;
                });
            }

            @Override
            public void onAuthError(String platformName, AuthException e) {
                TLogger.logError("usercenter", "ThirdPartyLoginHandler", "微博授权错误 WeiboException: " + e.getMessage());
                // A ServiceErrorException is reported as onLoginRetry, and any other authorization
                // error as onLoginFailure.
                if (e instanceof ServiceErrorException) {
                    weiboLoginCallback.onLoginRetry(authData);
                } else {
                    weiboLoginCallback.onLoginFailure(authData);
                }
                weiboLoggingIn = false;
            }

            @Override
            public void onAuthCancel(String platformName) {
                TLogger.debug("ThirdPartyLoginHandler", "微博授权取消");
                weiboLoginCallback.onLoginCancel(authData);
                weiboLoggingIn = false;
            }
        });
    }

    public void loginWithWechat(LoginCallback wechatLoginCallback) {
        // No in-progress flag guards this path, so each call starts a new authorization with its
        // own AuthData.
        final AuthData authData = new AuthData();
        authData.setThirdPartyName("wechat");
        ShareManager.authorize(activity, "weixin", new ShareCallbackAdapter() {

            @Override
            public void onAuthComplete(String platformName, Map<String, Object> bundle) {
                wechatLoginCallback.onLoginStart(authData);
                // WeChat returns only an authorization code here; the token, ids and profile come
                // later from WeChatLoginTask.
                String code = (String) bundle.get("auth_code");
                handleWechatCode(authData, code, wechatLoginCallback);
            }

            @Override
            public void onAuthError(String platformName, AuthException e) {
                TLogger.logError("usercenter", "ThirdPartyLoginHandler", "微信授权失败：" + platformName + " " + Log.getStackTraceString(e));
                wechatLoginCallback.onLoginFailure(authData);
            }

            @Override
            public void onAuthCancel(String platformName) {
                wechatLoginCallback.onLoginCancel(authData);
            }
        });
    }

    public final void handleWechatCode(AuthData authData, String code, LoginCallback wechatLoginCallback) {
        TLogger.debug("ThirdPartyLoginHandler", "===> 微信授权code: " + code);
        // The task exchanges the code and reports success or failure to the same callback; when
        // reached from loginWithWechat, onLoginStart has already been sent.
        new WeChatLoginTask(authData, code, wechatLoginCallback).execute();
    }


    public void loginWithXiaomi(@NonNull final LoginCallback xiaomiLoginCallback) {
        // Builds the Xiaomi OAuth request and starts it against the activity, returning a future
        // whose result is read later in handleXiaomiResult.
        final XiaomiOAuthFuture xiaomiFuture = new XiaomiOAuthorize()
                .setAppId(WeChatConstants.XIAOMI_APP_ID)
                .setRedirectUrl("http://www.oauth-redirect.example/app/")
                .setScope(SizeConstants.SIZES)
                .setSkipConfirm(false)
                .startGetAccessToken(activity);

        final AuthData authData = new AuthData();
        xiaomiLoginCallback.onLoginStart(authData);

        authData.setThirdPartyName("xiaomi");
        // The blocking work, waiting on the future and calling the open API, is handed to
        // Observable.runAsync, and every outcome is posted back through mainHandler.
        Observable.runAsync(() -> handleXiaomiResult(xiaomiFuture, xiaomiLoginCallback, authData));
    }

    public void loginWithHuawei(LoginCallback loginCallback) {
        final AuthData authData = new AuthData();
        authData.setThirdPartyName("huawei");
        HMSAgent.Hwid.signIn(true, (status, loginResult) -> {
            try {
                // Status 0 with a non-null result is success and fills every field from the Huawei
                // account. Status -1005 is reported as cancel. Any other status, or an exception
                // while reading the result, is reported as failure.
                if (status == 0 && loginResult != null) {
                    authData.setNickName(loginResult.getDisplayName());
                    authData.setOpenId(loginResult.getOpenId());
                    authData.setUuid(loginResult.getUnionId());
                    authData.setAvatar(loginResult.getPhotoUrl());
                    authData.setToken(loginResult.getAccessToken());
                    mainHandler.post(() -> loginCallback.onLoginSuccess(authData));
                } else if (status == -1005) {
                    mainHandler.post(() -> loginCallback.onLoginCancel(authData));
                } else {
                    mainHandler.post(() -> loginCallback.onLoginFailure(authData));
                }
            } catch (Exception e) {
                mainHandler.post(() -> loginCallback.onLoginFailure(authData));
            }
        });
    }

    private void handleXiaomiResult(XiaomiOAuthFuture authFuture, LoginCallback xiaomiLoginCallback, AuthData authData) {
        try {
            // getResult waits for the OAuth flow; an OperationCanceledException from it is
            // reported as cancel below, and any other exception as failure.
            final XiaomiOAuthResults result = (XiaomiOAuthResults) authFuture.getResult();
            if (result.hasError()) {
                TLogger.logError("usercenter", "ThirdPartyLoginHandler", "XiaoMi Auth authFuture.getResult error: " +
                        result.getErrorCode() + " - " +
                        result.getErrorMessage());
                // An error result is reported through NotifyLoginRunnable, which calls
                // onLoginFailure on the main thread.
                mainHandler.post(new NotifyLoginRunnable(this, xiaomiLoginCallback, authData));
                return;
            }

            final String accessToken = result.getAccessToken();
            final String macKey = result.getMacKey();
            final String macAlgorithm = result.getMacAlgorithm();

            // 注意此处调用OpenApi不能在主线程
            // The following code must be executed in a worker thread.
            String str = new XiaomiOAuthorize().callOpenApi(
                    activity, WeChatConstants.XIAOMI_APP_ID, "/user/profile", accessToken, macKey, macAlgorithm).getResult();
            TLogger.debug("ThirdPartyLoginHandler", "XiaoMi 登录授权成功信息 ======> " + "result " + str);
            // The profile response nests the user fields under data; code 0 marks success, and any
            // other code reports failure.
            final String data = JsonHelper.getJsonString(str, "data");
            final int code = JsonHelper.getJsonInt(str, "code");
            if (code == 0) {
                // Avatar, nickname and userId come from the nested data object, and the token
                // comes from the OAuth result.
                authData.setAvatar(JsonHelper.getJsonString(data, "miliaoIcon_90"));
                authData.setNickName(JsonHelper.getJsonString(data, "miliaoNick"));
                authData.setToken(accessToken);
                authData.setUuid(JsonHelper.getJsonString(data, "userId"));
                mainHandler.post(() -> xiaomiLoginCallback.onLoginSuccess(authData));
            } else {
                // Failure is posted first, and the raw response is then logged only after
                // DefaultCrypt.encrypt.
                mainHandler.post(() -> xiaomiLoginCallback.onLoginFailure(authData));
                // 小米自己给出的异常提示，这种情况不多
                TLogger.logError("usercenter", "ThirdPartyLoginHandler", "XiaoMi auth unknow error after response. \n" + DefaultCrypt.encrypt(str));
            }
        } catch (OperationCanceledException e) {
            // This catch must stay ahead of the generic Exception catch, which would otherwise
            // turn a user cancel into onLoginFailure.
            TLogger.logErrorThrowable("其他", "usercenter", "ThirdPartyLoginHandler", e);
            mainHandler.post(() -> xiaomiLoginCallback.onLoginCancel(authData));
        } catch (Exception e) {
            TLogger.logErrorThrowable("其他", "usercenter", "ThirdPartyLoginHandler", e);
            mainHandler.post(() -> xiaomiLoginCallback.onLoginFailure(authData));
        }
    }

    /**
     * Events for one login attempt; each method receives the same AuthData object that the attempt
     * is filling. onLoginRetry is called only by the Weibo path, for a ServiceErrorException.
     */
    public interface LoginCallback {

        void onLoginStart(AuthData authData);

        void onLoginSuccess(AuthData authData);

        void onLoginCancel(AuthData authData);

        void onLoginFailure(AuthData authData);

        void onLoginRetry(AuthData authData);
    }

    //微信授权获取用户信息
    public static class WeChatLoginTask {

        private final AuthData authData;

        private final String authCode;

        private final LoginCallback callback;

        /**
         * True once requestWechatProfile finishes without an exception; runFinalCallback reads it
         * to choose between success and failure.
         */
        private boolean succeeded;

        public WeChatLoginTask(AuthData authData, String authCode, LoginCallback callback) {
            this.authData = authData;
            this.authCode = authCode;
            this.callback = callback;
        }

        /**
         * 开始执行微信登录任务
         */
        public void execute() {
            // fetchTokenTask runs inside Observable.fromCallable, and its result triggers onNext,
            // which sends the final callback, so the callback always follows both HTTP requests.
            Observable.fromCallable(this::fetchTokenTask)
                    .subscribe(new SimpleObserver<Object>() {
                        @Override
                        public void onNext(Object obj) {
                            runFinalCallback();
                        }
                    });
        }

        private ValueBox fetchTokenTask() throws Exception {
            requestWechatProfile();
            return ValueBox.of(null);
        }

        public final void requestWechatProfile() {
            // The first request exchanges the authorization code for a token response; WeChatUrls
            // builds both request URLs.
            String tokenUrl = WeChatUrls.tokenUrl(authCode);
            TLogger.debug("ThirdPartyLoginHandler", "getTokenUrl: " + tokenUrl);
            try {
                //用于获得用户的access_token
                String tokenResult = DelegatingHttpRequest.getSharedInstance().get(tokenUrl, new HashMap<>());
                TLogger.debug("ThirdPartyLoginHandler", "tokenResult received");
                // A response is accepted only when it is non-empty and has no errcode text; the
                // second request needs the access_token and openid taken from the first.
                if (StringUtils.isNotEmpty(tokenResult) && !tokenResult.contains("errcode")) {
                    authData.setUuid(JsonHelper.getJsonString(tokenResult, "unionid"));
                    String access_token = JsonHelper.getJsonString(tokenResult, "access_token");
                    String openid = JsonHelper.getJsonString(tokenResult, "openid");
                    authData.setOpenId(openid);
                    authData.setToken(access_token);
                    //前提获得用户的accesstoken
                    String getuserInfoUrl = WeChatUrls.userInfoUrl(access_token, openid);
                    TLogger.debug("ThirdPartyLoginHandler", "getuserInfoUrl: " + getuserInfoUrl);
                    String userInfoResult = DelegatingHttpRequest.getSharedInstance().get(getuserInfoUrl, new HashMap<>());
                    TLogger.debug("ThirdPartyLoginHandler", "userInfoResult: " + userInfoResult);
                    // Nickname and headimgurl are filled only when the profile response passes the
                    // same check; otherwise the token fields stay set and those two keep their
                    // earlier values.
                    if (StringUtils.isNotEmpty(userInfoResult) && !userInfoResult.contains("errcode")) {
                        authData.setNickName(JsonHelper.getJsonString(userInfoResult, "nickname"));
                        authData.setAvatar(JsonHelper.getJsonString(userInfoResult, "headimgurl"));
                    }
                }
                TLogger.debug("ThirdPartyLoginHandler", "====> 微信登录授权过程完成 authData: " + authData);
                // Set on every path that reaches this point without an exception, whether or not
                // the responses passed the checks above.
                succeeded = true;
            } catch (Exception e) {
                TLogger.logError("usercenter", "ThirdPartyLoginHandler", Log.getStackTraceString(e));
            }
        }

        /**
         * Reports exactly one of onLoginSuccess or onLoginFailure, with the AuthData as filled so
         * far.
         */
        public final void runFinalCallback() {


            if (succeeded) {
                callback.onLoginSuccess(authData);
            } else {
                callback.onLoginFailure(authData);
            }
        }
    }

    /*
     * 序列化，易于通过Intent或Bundle进行传递
     */
    public static class AuthData implements Parcelable {

        /**
         * 第三方登录的渠道，取值为：qq/wechat/sina/xiaomi/huawei
         */
        private String thirdPartyName;
        /**
         * 第三方用户uuid
         */
        private String uuid;
        /**
         * 第三方openId
         */
        private String openId;
        /**
         * 访问Token
         */
        private String token;
        /**
         * 第三方用户昵称
         */
        private String nickName;
        /**
         * 第三方头像地址
         */
        private String avatar;
        /**
         * 额外信息
         */
        private String extraInfo;

        /**
         * Every field starts as an empty string, so getters on a fresh instance return "" rather
         * than null.
         */
        public AuthData() {
            thirdPartyName = "";
            uuid = "";
            openId = "";
            token = "";
            nickName = "";
            avatar = "";
            extraInfo = "";
        }

        /**
         * Reads fields in the exact order writeToParcel writes them; extraInfo is not parcelled
         * and is reset to an empty string.
         */
        public AuthData(Parcel in) {
            extraInfo = "";
            thirdPartyName = in.readString();
            uuid = in.readString();
            openId = in.readString();
            token = in.readString();
            nickName = in.readString();
            avatar = in.readString();
        }

        /**
         * Required by Parcelable; rebuilds instances through the Parcel constructor.
         */
        public static final Creator<AuthData> CREATOR = new Creator<AuthData>() {
            @Override
            public AuthData createFromParcel(Parcel in) {
                return new AuthData(in);
            }

            @Override
            public AuthData[] newArray(int size) {
                return new AuthData[size];
            }
        };

        public String getThirdPartyName() {
            return thirdPartyName;
        }

        public void setThirdPartyName(String thirdPartyName) {
            this.thirdPartyName = thirdPartyName;
        }

        public String getUuid() {
            return uuid;
        }

        public void setUuid(String uuid) {
            this.uuid = uuid;
        }

        public String getOpenId() {
            return openId;
        }

        public void setOpenId(String openid) {
            this.openId = openid;
        }

        public String getToken() {
            return token;
        }

        public void setToken(String token) {
            this.token = token;
        }

        public String getNickName() {
            return nickName;
        }

        public void setNickName(String nickName) {
            this.nickName = nickName;
        }

        public String getAvatar() {
            return avatar;
        }

        public void setAvatar(String avatar) {
            this.avatar = avatar;
        }

        @Override
        public String toString() {
            // token 不输出明文，避免写入日志
            return "AuthData{" +
                    "thirdPartyName='" + thirdPartyName + '\'' +
                    ", uuid='" + uuid + '\'' +
                    ", openid='" + openId + '\'' +
                    ", token='***'" +
                    ", nickName='" + nickName + '\'' +
                    ", avatar='" + avatar + '\'' +
                    '}';
        }

        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            // The write order must match the read order in AuthData(Parcel); reordering either
            // side shifts every field that follows.
            dest.writeString(thirdPartyName);
            dest.writeString(uuid);
            dest.writeString(openId);
            dest.writeString(token);
            dest.writeString(nickName);
            dest.writeString(avatar);
        }

        /**
         * Serializes channel, uuid, nickname, avatar and token; openId and extraInfo are not
         * included.
         */
        public static String toJsonString(AuthData authData) {
            JSONObject obj = new JSONObject();
            try {
                obj.put("thirdPartyName", authData.getThirdPartyName());
                obj.put("uuid", authData.getUuid());
                obj.put("nickName", authData.getNickName());
                obj.put("avatar", authData.getAvatar());
                obj.put("token", authData.getToken());
            } catch (JSONException e) {
                TLogger.logErrorThrowable("其他", "usercenter", "ThirdPartyLoginHandler", e);
            }
            return obj.toString();
        }

        /**
         * 授权是否有效
         */
        public static boolean isValid(AuthData authData) {
            // Non-QQ channels need a non-empty uuid, and every channel needs a non-empty token.
            // For example, qq with uuid "" and token "t" is valid, while sina with the same values
            // is not.
            if (authData == null) {
                return false;
            }
            boolean qqValid = "qq".equals(authData.getThirdPartyName()) || !StringUtils.isEmpty(authData.getUuid());
            return qqValid && !StringUtils.isEmpty(authData.getToken());
        }

        // 第三方渠道对应的平台标识
        public String getPlatformKey() {
            // Maps channel names to platform keys: wechat becomes weixin, qq, sina and xiaomi keep
            // their names, and anything else, including huawei, gives unknown.
            switch (thirdPartyName) {
                case "qq":
                    return "qq";
                case "wechat":
                    return "weixin";
                case "sina":
                    return "sina";
                case "xiaomi":
                    return "xiaomi";
                default:
                    return "unknown";
            }
        }

    }
}
