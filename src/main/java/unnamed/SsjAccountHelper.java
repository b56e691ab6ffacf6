/*
 * Reads the current user's session and stored OAuth data and turns them into login checks, an auth
 * header, a display name and JSON handed to web pages. isLoggedIn gates loadAuth, which parses the
 * session's OAuth JSON with Gson and otherwise falls back to an empty SsjOAuth, so the helpers
 * that read tokens receive an object rather than null. syncUserInfo fetches the profile with that
 * token, stores it locally and posts an update event on success.
 */
package unnamed;

import com.google.gson.Gson;
import com.cymevik.repayment.base.model.SsjOAuth;

import java.util.concurrent.Callable;

import org.json.JSONException;
import org.json.JSONObject;

public class SsjAccountHelper {

    /**
     * Valid only when all four token fields are non-empty; a null object is invalid.
     */
    public static boolean isAuthValid(SsjOAuth oAuth) {
        return oAuth != null
                && StringUtils.isNotEmpty(oAuth.getAccessToken())
                && StringUtils.isNotEmpty(oAuth.getRefreshToken())
                && StringUtils.isNotEmpty(oAuth.getScope())
                && StringUtils.isNotEmpty(oAuth.getTokenType());
    }

    //获取js代码
    public static String buildLoginResultScript(boolean isSuccess) {
        // Produces a javascript: URL that calls window.onLoginResult with the result flag, user
        // name, access token and password; any exception is logged and the empty string is
        // returned.
        JSONObject jsonInfo = new JSONObject();
        String resultScript = "";
        try {

            jsonInfo.put("result", isSuccess);
            jsonInfo.put("username", UserSession.getCurrentUserName());
            jsonInfo.put("token", SsjAccountHelper.loadAuth().getAccessToken());
            jsonInfo.put("pwd", UserSession.getCurrentPassword());
            resultScript = String.format("javascript:window.onLoginResult(%s)", jsonInfo.toString());
        } catch (Exception e) {
            TLogger.logErrorThrowable("其他", "base", "SsjAccountHelper", e);
        }
        return resultScript;
    }


    /**
     * On JSONException the fields put so far are kept, and the object is still returned.
     */
    public static JSONObject getAccountInfo() {
        JSONObject mJsonObject = new JSONObject();
        try {
            SsjOAuth mOAuth = SsjAccountHelper.loadAuth();
            mJsonObject.put("account", UserSession.getCurrentUserName());
            mJsonObject.put("token", mOAuth.getAccessToken());
            mJsonObject.put("tokenType", mOAuth.getTokenType());
            mJsonObject.put("phone", UserSession.getCurrentUserPhoneNo());
            mJsonObject.put("userid", UserSession.getCurrentUserId());
            mJsonObject.put("email", UserSession.getCurrentUserEmail());
            mJsonObject.put("nickName", UserSession.getCurrentUserNickName());
            mJsonObject.put("loginFrom", UserSession.getLoginFrom());
            mJsonObject.put("registerTime", UserSession.getCurrentUserRegisterTime());
        } catch (JSONException e) {
            TLogger.logErrorThrowable("其他", "base", "SsjAccountHelper", e);
        }

        return mJsonObject;
    }

    public static String getAccessToken2() {
        // Safe to dereference because loadAuth never returns null, even when logged out or on a
        // parse failure.
        return loadAuth().getAccessToken();
    }

    /**
     * 返回认证头
     */
    public static String getAuthorizationHeader() {
        SsjOAuth oAuth = loadAuth();
        // Joins token type and token with one space; e.g. type Bearer and token abc give "Bearer
        // abc".
        return String.format("%s %s", oAuth.getTokenType(), oAuth.getAccessToken());
    }

    /**
     * 获取用户显示的名称，包括：邮箱、手机号、昵称
     */
    public static String getDisplayName() {
        if (!isLoggedIn()) {
            return "";
        }
        String email = UserSession.getCurrentUserEmail();
        String nickName = UserSession.getCurrentUserNickName();
        String phone = UserSession.getCurrentUserPhoneNo();
        // Priority is nickname, then phone, then email; e.g. empty nickname and phone 123 give
        // 123, and if all three are empty the email value is returned as is.
        String result = StringUtils.isNotEmpty(phone) ? phone : email;
        result = StringUtils.isNotEmpty(nickName) ? nickName : result;
        return result;
    }

    public static SsjOAuth loadAuth() {
        SsjOAuth oAuth = new SsjOAuth();
        // Logged-out sessions skip parsing and get a fresh empty object.
        if (!isLoggedIn()) {
            return oAuth;
        }
        try {
            Gson jsonParser = new Gson();
            String jsonStr = UserSession.getSsjOAuthJsonData();
            oAuth = jsonParser.fromJson(jsonStr, SsjOAuth.class);
            // Gson returns null for null or empty input, which can happen because isLoggedIn also
            // accepts a password without auth data; this is replaced by an empty object.
            if (null == oAuth) {
                oAuth = new SsjOAuth();
            }
        } catch (Exception e) {
            TLogger.logErrorThrowable("其他", "base", "SsjAccountHelper", e);
        }

        return oAuth;
    }

    public static boolean isLoggedIn() {
        boolean emptyName = StringUtils.isEmpty(UserSession.getCurrentUserName());
        boolean emptyPass = StringUtils.isEmpty(UserSession.getDecryptedCurrentPassword());
        boolean emptyId = StringUtils.isEmpty(UserSession.getCurrentUserId());
        boolean emptyAuth = StringUtils.isEmpty(UserSession.getSsjOAuthJsonData());
        // 有用户名和用户ID，且有密码或认证数据
        return (!emptyName && !emptyPass && !emptyId) || (!emptyAuth && !emptyName && !emptyId);
    }

    /**
     * 同步用户信息
     */
    public static void syncUserInfo() {
        // When subscribed, loads auth and requests the profile with its token, token type and
        // current user name.
        Observable.fromCallable(new Callable<ApiResult2>() {
            @Override
            public ApiResult2 call() throws Exception {
                SsjOAuth mMongError = loadAuth();
                ApiResult2 reusltInfo = ProviderRouter.getUserCenterProvider().getUserProfile(mMongError.getAccessToken(), mMongError.getTokenType(), UserSession.getCurrentUserName());
                return reusltInfo;
            }
        }).subscribe(new SimpleObserver<ApiResult2>() {
            @Override
            public void onNext(ApiResult2 apiResult2) {
                super.onNext(apiResult2);
                // Non-success results are ignored; only a success is saved and announced.
                if (apiResult2.isSuccess()) {
                    //保存到本地
                    ProviderRouter.getUserCenterProvider().savedInfoLocal(apiResult2);
                    //发送更新成功的事件
                    EventBus.sendEvent("com.cymevik.aRepayment.userUpdateInfo");
                }
            }
        });
    }
}
