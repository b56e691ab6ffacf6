/*
 * Wraps the account server's HTTP endpoints: token grants (password, SMS code, authorization code,
 * plain code, refresh), account and profile lookups, phone, email and third-party binding changes,
 * nickname and avatar updates, and device reports. Almost every public method follows the same
 * path: build a URL, form or JSON parameters and a header map from the inherited header helpers,
 * open an HttpResponse in try-with-resources, and let parseResponse fill a fresh ApiResult2.
 * Failures never escape as exceptions; they become the result's message and an error log. Grant,
 * refresh and profile calls also log a login-failure event through logLoginFailure, and
 * requestWithAuth and refreshTokenIfNeeded read the stored auth from SsjAccountHelper at call
 * time.
 */
package unnamed;

import android.net.Uri;
import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.annotation.WorkerThread;

import com.fenritra.encrypt.DefaultCrypt;
import com.cymevik.repayment.base.convergebill.LoginSign;
import com.cymevik.repayment.base.model.SsjOAuth;

import java.io.File;
import java.io.IOException;
import java.util.HashMap;

import okhttp3.MultipartBody;
import okhttp3.RequestBody;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * ssj 服务接口，跟服务器交互
 */
public class OAuthService extends BaseAccountService {
    /**
     * One shared object; refreshTokenIfNeeded is synchronized on the instance, so callers that go
     * through getInstance run refresh checks one at a time.
     */
    public static final OAuthService instance = new OAuthService();

    public static OAuthService getInstance() {
        return instance;
    }

    /**
     * 绑定邮箱
     *
     * @return ApiResult2
     */
    public ApiResult2 bindEmail(@NonNull String refreshToken, @NonNull String tokenType, @NonNull String email) {
        // The result starts empty and is always returned; the catch blocks only set its message,
        // so callers judge the outcome from the result, never from an exception.
        ApiResult2 result = new ApiResult2();
        String url = ApiUrls.emailSettingsUrl + "?email=" + Uri.encode(email);
        // The body is just "{}"; the address travels only in the query string.
        JSONObject json = new JSONObject();
        // try-with-resources closes the response after parsing, including when parseResponse
        // throws.
        try (HttpResponse response = postJson(url, json.toString(), buildTokenHeaders(refreshToken, tokenType))) {
            parseResponse(response, result);
        } catch (ApiException ex) {
            result.setMessage(ex.getMessage());
            TLogger.logErrorThrowable("其他", "usercenter", "OAuthService", ex);
        } catch (Exception ex) {
            result.setMessage("服务异常");
            TLogger.logErrorThrowable("其他", "usercenter", "OAuthService", ex);
        }
        return result;
    }

    /**
     * 根据Grant Type登陆账号
     *
     * @return ApiResult2
     */
    public ApiResult2 loginWithPassword(@NonNull String userName, @NonNull String password) {
        TLogger.logDebug("OAuthService", "请求Token userName = [" + userName + "]");
        String url = ApiUrls.authorizeUrl;
        HashMap<String, String> reqParams = new HashMap<>();
        reqParams.put("username", userName);
        // The password is passed through DefaultCrypt.encrypt before it enters the form, and
        // encode_version is sent alongside it.
        reqParams.put("password", DefaultCrypt.encrypt(password));
        reqParams.put("encode_version", "v2");
        reqParams.put("grant_type", "password");
        reqParams.put("scope", "user");
        // userName is forwarded as the account shown in failure logs; type "2" and flag false go
        // unchanged to postAuthForm, unlike the SMS path's "1" and true.
        return requestAuthToken(url, userName, reqParams, "2", false);
    }

    /**
     * 根据验证码请求token
     *
     * @param phone      账户
     * @param sessionId  sessionId
     * @param verifyCode 验证码
     * @return ApiResult2
     */
    public ApiResult2 requestTokenBySms(@NonNull String phone, @NonNull String sessionId, @NonNull String verifyCode) {
        TLogger.logDebug("OAuthService", "请求Token phone = [" + phone + "], verifyCode = [" + verifyCode + "]");

        // The phone is put into the path unencoded, e.g. "13800000000" yields phonesUrl +
        // "/13800000000/credential".
        String url = ApiUrls.phonesUrl + "/" + phone + "/credential";
        HashMap<String, String> params = new HashMap<>();
        params.put("phone_no", phone);
        params.put("session_id", sessionId);
        params.put("verify_code", verifyCode);
        params.put("grant_type", "sms_verify_code");
        params.put("scope", "user");
        return requestAuthToken(url, phone, params, "1", true);
    }

    /**
     * 根据Code请求token
     *
     * @param clientRandomCode 随机Code
     * @param code             code
     * @return ApiResult2
     */
    @WorkerThread
    public ApiResult2 exchangeAuthCode(String clientRandomCode, String code) {
        // Runs a blocking network call, hence @WorkerThread. clientRandomCode is sent as
        // redirect_uri and code as client_key, and requestWithAuth attaches the stored access
        // token, so a saved login must exist.
        String url = ApiUrls.authCodeUrl;
        HashMap<String, String> params = new HashMap<>();
        params.put("redirect_uri", clientRandomCode);
        params.put("scope", "byb");
        params.put("client_key", code);
        return requestWithAuth(url, params);
    }

    /**
     * 根据授权码请求token
     *
     * @param code        code
     * @param redirectUri redirectUri
     * @return ApiResult2
     */
    public ApiResult2 requestTokenByAuthCode(String code, String redirectUri) {
        String url = ApiUrls.authorizeUrl;
        HashMap<String, String> params = new HashMap<>();
        params.put("redirect_uri", redirectUri);
        params.put("scope", "user");
        params.put("code", code);
        params.put("grant_type", "authorization_code");
        // Goes through requestToken, which uses submitForm and, unlike requestAuthToken, logs no
        // login-failure event.
        return requestToken(url, params);
    }

    /**
     * 根据Code请求token
     *
     * @param code code
     * @return ApiResult2
     */
    public ApiResult2 requestTokenByCode(@NonNull String code) {
        String url = ApiUrls.authorizeUrl;
        HashMap<String, String> reqParams = new HashMap<>();
        reqParams.put("code", code);
        reqParams.put("scope", "user");
        reqParams.put("grant_type", "code");
        // The account is empty, so a failure is logged as "还款备忘录账号-,8-authorize: ...".
        return requestAuthToken(url, "", reqParams, "2", false);
    }

    /**
     * Shared pipeline for the grant requests: posts the form with the caller's type and flag plus
     * the common headers. It reports failures in three ways: a non-success response logs code 8
     * with the server data, an ApiException logs code 9, and any other exception logs code 8.
     */
    public final ApiResult2 requestAuthToken(String url, String account, HashMap<String, String> params, String type,
                                             boolean flag) {
        ApiResult2 result = new ApiResult2();
        try (HttpResponse response = postAuthForm(url, flag, params, type, commonHeaders())) {
            parseResponse(response, result);
            // This path is reached only when parsing threw nothing but the HTTP status was not a
            // success; the parsed data is what gets logged.
            if (!response.isSuccessful()) {
                logLoginFailure(account, "authorize: " + result.getData(), 8);
            }
        } catch (ApiException ex) {
            result.setMessage(ex.getMessage());
            TLogger.logErrorThrowable("其他", "usercenter", "OAuthService", ex);
            logLoginFailure(account, "authorize: " + ex.getMessage(), 9);
        } catch (Exception ex) {
            result.setMessage("服务异常");
            TLogger.logErrorThrowable("其他", "usercenter", "OAuthService", ex);
            logLoginFailure(account, ex.getMessage(), 8);
        }
        // Sits after the try, so the final message is logged on success and on every failure path.
        TLogger.logDebug("OAuthService", "请求Token message: " + result.getMessage());
        return result;
    }

    /**
     * Same shape as requestAuthToken but sent with submitForm and without login-failure events.
     */
    public final ApiResult2 requestToken(String url, HashMap<String, String> params) {
        ApiResult2 result = new ApiResult2();
        try (HttpResponse response = submitForm(url, params, commonHeaders())) {
            parseResponse(response, result);
        } catch (ApiException ex) {
            result.setMessage(ex.getMessage());
            TLogger.logErrorThrowable("其他", "usercenter", "OAuthService", ex);
        } catch (Exception ex) {
            result.setMessage("服务异常");
            TLogger.logErrorThrowable("其他", "usercenter", "OAuthService", ex);
        }
        TLogger.logDebug("OAuthService", "请求Token message: " + result.getMessage());
        return result;
    }

    /**
     * Reads the saved access token and token type on every call, so it always uses whatever login
     * is currently stored. It catches every exception alike and exposes its raw message instead of
     * 服务异常.
     */
    public final ApiResult2 requestWithAuth(String url, HashMap<String, String> params) {
        ApiResult2 result = new ApiResult2();
        String accessToken = SsjAccountHelper.getAccessToken2();
        String tokenType = SsjAccountHelper.loadAuth().getTokenType();
        try (HttpResponse response = postForm(url, params, authorizationHeaders(tokenType, accessToken))) {
            parseResponse(response, result);
        } catch (Exception ex) {
            result.setMessage(ex.getMessage());
            TLogger.logErrorThrowable("其他", "usercenter", "OAuthService", ex);
        }
        return result;
    }

    /**
     * Token headers are filled first and the common headers are added over them, so on a shared
     * key the common value wins.
     */
    public final HashMap<String, String> buildTokenHeaders(@NonNull String token, @NonNull String tokenType) {
        HashMap<String, String> headers = tokenHeaders(token, tokenType);
        headers.putAll(commonHeaders());
        return headers;
    }

    /**
     * The order is the reverse of buildTokenHeaders: type headers are added last and override any
     * common header with the same key.
     */
    public final HashMap<String, String> buildTypedHeaders(String type) {
        HashMap<String, String> headers = commonHeaders();
        headers.putAll(typeHeaders(type));
        return headers;
    }

    /**
     * 刷新AccessToken
     *
     * @param account account
     * @return ApiResult2
     */
    public ApiResult2 refreshAccessToken(@NonNull String refreshToken, @Nullable String account) {
        // Sends the refresh token in the form body with only the common headers attached, so no
        // token header is sent. Failures are logged under the account with the "refresh_token: "
        // prefix, using the same 8/9 codes as requestAuthToken.
        TLogger.logDebug("OAuthService", "refreshToken>>>>>");
        ApiResult2 result = new ApiResult2();
        String url = ApiUrls.refreshTokenUrl;
        HashMap<String, String> reqParams = new HashMap<>();
        reqParams.put("refresh_token", refreshToken);
        reqParams.put("grant_type", "refresh_token");

        HashMap<String, String> headers = commonHeaders();

        try (HttpResponse response = postForm(url, reqParams, headers)) {
            parseResponse(response, result);
            if (!response.isSuccessful()) {
                logLoginFailure(account, "refresh_token: " + result.getData(), 8);
            }
        } catch (ApiException ex) {
            result.setMessage(ex.getMessage());
            TLogger.logErrorThrowable("其他", "usercenter", "OAuthService", ex);
            logLoginFailure(account, "refresh_token: " + ex.getMessage(), 9);
        } catch (Exception ex) {
            result.setMessage("服务异常");
            TLogger.logErrorThrowable("其他", "usercenter", "OAuthService", ex);
            logLoginFailure(account, "refresh_token: " + ex.getMessage(), 8);
        }

        TLogger.logDebug("OAuthService", "refreshToken message: " + result.getMessage());
        return result;
    }

    /**
     * 剩余有效期不足一半时刷新Token
     */
    public synchronized void refreshTokenIfNeeded() {
        SsjOAuth oAuth = SsjAccountHelper.loadAuth();
        // Without a valid stored login there is nothing to refresh, so the method exits quietly.
        if (!SsjAccountHelper.isAuthValid(oAuth)) {
            return;
        }
        try {
            // remaining is negative once the token has already expired, which always falls below
            // half the lifetime and forces a refresh.
            long remaining = oAuth.getExpiresInDateTime() - System.currentTimeMillis();
            // Refreshes only when less than half the lifetime remains, with both values treated as
            // the same unit. With expiresIn 3600000 and 2000000 left it returns; with 1000000
            // left, 1800000 <= 1000000 is false, so it refreshes.
            if (oAuth.getExpiresIn() / 2L <= remaining) {
                return;
            }
            // Any exception from the refresh is logged and swallowed, so callers get no signal
            // that it failed.
            TokenRefresher.refresh(oAuth);
        } catch (Exception ex) {
            TLogger.logErrorThrowable("其他", "usercenter", "OAuthService", ex);
        }
    }

    /**
     * 获取账号信息(后台数据库中的信息)
     *
     * @return ApiResult2
     */
    public ApiResult2 fetchAccountInfo(@NonNull String refreshToken, @NonNull String tokenType) {
        // Fixed endpoint; requestUserApi attaches only the token headers.
        return requestUserApi(ApiUrls.phoneTokensUrl, refreshToken, tokenType);
    }

    public ApiResult2 fetchUserByEmail(@NonNull String refreshToken, @NonNull String tokenType, @NonNull String userName) {
        // String.format fills userName into the URL pattern as is, without encoding.
        String urlByEmail = String.format(ApiUrls.phoneTokenUrl, userName);
        return requestUserApi(urlByEmail, refreshToken, tokenType);
    }

    /**
     * 根据第三方id获取用户信息
     *
     * @param thirdCountId 第三方账号id
     * @return ApiResult2
     */
    public ApiResult2 fetchThirdPartyUser(@NonNull String thirdCountId, @NonNull String refreshToken, @NonNull String tokenType) {
        // The third-party id is formatted into the URL pattern the same way, also unencoded.
        String url = String.format(ApiUrls.phoneTokensByPhoneUrl, thirdCountId);
        return requestUserApi(url, refreshToken, tokenType);
    }

    /**
     * 获取用户个人信息
     *
     * @return ApiResult2
     */
    public ApiResult2 fetchUserProfile(@NonNull String refreshToken, @NonNull String tokenType, @Nullable String account) {
        TLogger.logDebug("OAuthService", "getUserProfile>>>>>");
        ApiResult2 result = new ApiResult2();
        String url = ApiUrls.profileUrl;
        // The user-center headers are added last, so they override token or common headers that
        // share a key.
        HashMap<String, String> headers = buildTokenHeaders(refreshToken, tokenType);
        headers.putAll(userCenterHeaders());

        // An empty parameter map gives a plain GET with no query.
        try (HttpResponse response = getRequest(url, new HashMap<>(), headers)) {
            parseResponse(response, result);
            if (!response.isSuccessful()) {
                // Profile failures use the "profile:" prefix with the same 8/9 codes as the token
                // requests.
                logLoginFailure(account, "profile:" + result.getData(), 8);
            }
        } catch (ApiException ex) {
            result.setMessage(ex.getMessage());
            TLogger.logErrorThrowable("其他", "usercenter", "OAuthService", ex);
            logLoginFailure(account, "profile:" + ex.getMessage(), 9);
        } catch (Exception ex) {
            result.setMessage("服务异常");
            TLogger.logErrorThrowable("其他", "usercenter", "OAuthService", ex);
            logLoginFailure(account, "profile:" + ex.getMessage(), 8);
        }

        TLogger.logDebug("OAuthService", "getUserProfile message: " + result.getMessage());
        return result;
    }

    /**
     * 取出返回数组中的第一项作为数据
     */
    public final void unwrapFirstItem(ApiResult2 result) {
        // A null result, a failed result or empty data is left untouched; only successful,
        // non-empty data is rewritten.
        if (result != null && result.isSuccess() && !StringUtils.isEmpty(result.getData())) {
            try {
                // For "[{"id":1},{"id":2}]" the data becomes "{"id":1}". An empty array "[]"
                // throws in getJSONObject(0), and a JSON object instead of an array throws in the
                // JSONArray constructor; both turn the result into a failure with code 0.
                result.setData(new JSONArray(result.getData()).getJSONObject(0).toString());
            } catch (Exception ex) {
                result.setSuccess(false);
                result.setCode(0);
                result.setMessage("服务器数据解析失败");
                TLogger.logErrorThrowable("其他", "usercenter", "OAuthService", ex);
            }
        }
    }

    /**
     * 上报设备信息
     *
     * @return ApiResult2
     */
    public ApiResult2 reportLoginDevice() {
        ApiResult2 result = new ApiResult2();
        try {
            JSONObject json = new JSONObject();
            LoginSign.Companion companion = LoginSign.Companion;
            // Each identifier passes through LoginSign's encode before sending; user_id is added
            // only when non-empty, while device_id and phone are always sent.
            json.put("device_id", companion.encode(DeviceEnv.getDeviceId()));
            if (!TextUtils.isEmpty(DeviceEnv.getUserId())) {
                json.put("user_id", companion.encode(DeviceEnv.getUserId()));
            }
            json.put("phone", companion.encode(DeviceEnv.getPhone()));
            // The report type is the fixed string "7".
            json.put("type", "7");
            // Posts through the shared DelegatingHttpRequest with an empty header map, so none of
            // the inherited common headers are attached.
            try (HttpResponse response = DelegatingHttpRequest.getSharedInstance()
                    .postJsonResponse(DeviceReportUrls.INSTANCE.getReportUrl(), json.toString(), new HashMap<>())) {
                TLogger.logModuleDebug("usercenter", "OAuthService", "result: " + response.toString() + "\n");
                parseResponse(response, result);
            }
        } catch (ApiException | JSONException | IOException ex) {
            TLogger.logErrorThrowable("其他", "usercenter", "OAuthService", ex);
        }
        return result;
    }

    /**
     * 查询设备信息
     *
     * @return 服务器返回内容
     */
    public String queryDeviceInfo() {
        // Stays "" on any failure, so a caller cannot tell an empty reply from an error.
        String response = "";
        try {
            JSONObject json = new JSONObject();
            LoginSign.Companion companion = LoginSign.Companion;
            json.put("device_id", companion.encode(DeviceEnv.getDeviceId()));
            if (!TextUtils.isEmpty(DeviceEnv.getUserId())) {
                json.put("user_id", companion.encode(DeviceEnv.getUserId()));
            }
            // The raw reply string is returned as is; it is not passed through parseResponse.
            response = DelegatingHttpRequest.getSharedInstance()
                    .postJson(DeviceReportUrls.INSTANCE.getQueryUrl(), json.toString(), new HashMap<>());
            TLogger.logModuleDebug("usercenter", "OAuthService", "result: " + response);
        } catch (Exception ex) {
            TLogger.logErrorThrowable("其他", "usercenter", "OAuthService", ex);
        }
        return response;
    }

    /**
     * Builds one event text, e.g. account "abc", code 8 and detail "profile:x" give
     * "还款备忘录账号-abc,8-profile:x"; a null account prints as "null".
     */
    public final void logLoginFailure(String account, String detail, int code) {
        TLogger.logEvent("登录", "usercenter", "OAuthService",
                "还款备忘录账号-" + account + "," + code + "-" + detail);
    }

    /**
     * 解绑第三方账户
     *
     * @return ApiResult2
     */
    public ApiResult2 unbindThirdParty(@NonNull String refreshToken, @NonNull String tokenType, @NonNull String type) {
        ApiResult2 result = new ApiResult2();
        try {
            JSONObject json = new JSONObject();
            json.put("from", type);
            // type appears both in the JSON body and, unencoded, in the query string.
            String url = ApiUrls.thirdRelationsUrl + "?from=" + type;
            HashMap<String, String> headers = buildTokenHeaders(refreshToken, tokenType);

            // The JSON body is sent with a DELETE request.
            try (HttpResponse response = deleteJson(url, json.toString(), headers)) {
                TLogger.logDebug("OAuthService", response.toString());
                parseResponse(response, result);
            }
        } catch (ApiException ex) {
            result.setMessage(ex.getMessage());
            TLogger.logErrorThrowable("其他", "usercenter", "OAuthService", ex);
        } catch (Exception ex) {
            result.setMessage("服务异常");
            TLogger.logErrorThrowable("其他", "usercenter", "OAuthService", ex);
        }
        TLogger.logDebug("OAuthService", "unBindThirdCount message" + result.getMessage());
        return result;
    }

    /**
     * 绑定第三方账户
     *
     * @return ApiResult2
     */
    public ApiResult2 bindThirdParty(@NonNull String refreshToken, @NonNull String tokenType, @NonNull String thirdId, @NonNull String type,
                                     @NonNull String nickName, @NonNull String accessToken, @NonNull String openid) {
        ApiResult2 result = new ApiResult2();
        try {
            JSONObject json = new JSONObject();
            json.put("uuid", thirdId);
            json.put("from", type);
            json.put("nick_name", nickName);
            json.put("access_token", accessToken);
            json.put("open_id", openid);
            // Sends all third-party fields to the v2 relations endpoint with the user's token
            // headers.
            String url = ApiUrls.thirdRelationsV2Url;
            HashMap<String, String> headers = buildTokenHeaders(refreshToken, tokenType);

            try (HttpResponse response = postJson(url, json.toString(), headers)) {
                parseResponse(response, result);
            }
        } catch (ApiException ex) {
            result.setMessage(ex.getMessage());
            TLogger.logErrorThrowable("其他", "usercenter", "OAuthService", ex);
        } catch (Exception ex) {
            result.setMessage("服务异常");
            TLogger.logErrorThrowable("其他", "usercenter", "OAuthService", ex);
        }
        return result;
    }

    /**
     * 查询第三方账号
     *
     * @param name        第三方来源
     * @param id          id
     * @param accessToken accessToken
     * @param nickName    nickName
     * @param openId      openId
     * @return ApiResult2
     */
    public ApiResult2 queryThirdPartyBinding(String name, String id, String accessToken, String nickName, String openId) {
        String url = ApiUrls.thirdAccountCredentialsUrl;
        ApiResult2 result = new ApiResult2();
        HashMap<String, String> params = new HashMap<>();
        params.put("from", name);
        params.put("uuid", id);
        params.put("access_token", accessToken);
        params.put("open_id", openId);

        // Type "2" headers and no token headers, so this lookup does not depend on a logged-in
        // user.
        HashMap<String, String> headers = buildTypedHeaders("2");

        // A GET request whose parameters are from, uuid, access_token and open_id.
        try (HttpResponse response = getRequest(url, params, headers)) {
            parseResponse(response, result);
            // Runs only if parsing succeeded, turning the server's array reply into its first
            // object.
            unwrapFirstItem(result);
        } catch (ApiException ex) {
            result.setMessage(ex.getMessage());
            TLogger.logErrorThrowable("其他", "usercenter", "OAuthService", ex);
        } catch (Exception ex) {
            result.setMessage("服务异常");
            TLogger.logErrorThrowable("其他", "usercenter", "OAuthService", ex);
        }
        TLogger.logDebug("OAuthService", "检测第三方绑定情况结果返回：" + result);
        return result;
    }

    /**
     * 第三方注册
     *
     * @param name 第三方来源
     * @param id   id
     * @return ApiResult2
     */
    public ApiResult2 registerThirdParty(String name, String id, String accessToken, String nickName, String verify, String openId) {
        String url = ApiUrls.thirdAccountCredentialsUrl;
        ApiResult2 result = new ApiResult2();

        try {
            JSONObject json = new JSONObject();
            json.put("uuid", id);
            json.put("from", name);
            json.put("nick_name", nickName);
            json.put("open_id", openId);
            json.put("access_token", accessToken);

            // verify is the only field that registration sends and the binding query does not.
            json.put("verify", verify);

            HashMap<String, String> headers = buildTypedHeaders("2");
            try (HttpResponse response = postJson(url, json.toString(), headers)) {
                parseResponse(response, result);
                // Registration also replies with an array, so only its first item is kept as the
                // data.
                unwrapFirstItem(result);
            }
        } catch (ApiException ex) {
            result.setMessage(ex.getMessage());
            TLogger.logErrorThrowable("其他", "usercenter", "OAuthService", ex);
        } catch (Exception ex) {
            result.setMessage("服务异常");
            TLogger.logErrorThrowable("其他", "usercenter", "OAuthService", ex);
        }
        TLogger.logDebug("OAuthService", "第三方注册结果返回：" + result);
        return result;
    }

    /**
     * 查询全部第三方绑定情况
     *
     * @return ApiResult2
     */
    public ApiResult2 queryAllThirdPartyBindings() {
        String url = ApiUrls.emailConfigUrl;
        ApiResult2 result = new ApiResult2();

        HashMap<String, String> params = new HashMap<>();

        // Type "1" headers with no parameters and no token headers.
        HashMap<String, String> headers = buildTypedHeaders("1");

        try (HttpResponse response = getRequest(url, params, headers)) {
            parseResponse(response, result);
        } catch (ApiException ex) {
            result.setMessage(ex.getMessage());
            TLogger.logErrorThrowable("其他", "usercenter", "OAuthService", ex);
        } catch (Exception ex) {
            result.setMessage("服务异常");
            TLogger.logErrorThrowable("其他", "usercenter", "OAuthService", ex);
        }
        TLogger.logDebug("OAuthService", "检测第三方绑定情况结果返回：" + result);
        return result;
    }

    /**
     * 更新用户昵称
     *
     * @param nickName nickName
     * @return ApiResult2
     */
    public ApiResult2 updateNickName(@NonNull String refreshToken, @NonNull String tokenType, @NonNull String nickName) {
        TLogger.logDebug("OAuthService", "updateNickName>>>>>");
        ApiResult2 result = new ApiResult2();
        String url = ApiUrls.nicknameUrl;
        HashMap<String, String> headers = buildTokenHeaders(refreshToken, tokenType);
        headers.putAll(userCenterHeaders());
        JSONObject params = new JSONObject();
        try {
            // If this put fails the error is logged, yet the request below is still sent.
            params.put("nickname", nickName);
        } catch (JSONException e) {
            result.setMessage(e.getMessage());
            TLogger.logErrorThrowable("其他", "usercenter", "OAuthService", e);
        }
        // Calls the shared DelegatingHttpRequest directly, with the merged token, common and
        // user-center headers.
        DelegatingHttpRequest instance = DelegatingHttpRequest.getSharedInstance();

        try (HttpResponse response = instance.postJsonResponse(url, params.toString(), headers)) {
            parseResponse(response, result);
            // Parsed without an emptiness check, so empty or non-object data throws a
            // JSONException; the generic branch then replaces the message with 服务异常 while keeping
            // the success flag that parseResponse set.
            JSONObject jsonObject = new JSONObject(result.getData());

            // The body's own success and message override the parsed result. Boolean.parseBoolean
            // gives true only for "true" in any case, so a value like "1" marks the update as
            // failed.
            if (jsonObject.has("success")) {
                String message = jsonObject.optString("message");
                result.setMessage(message);
                String success = jsonObject.optString("success");
                result.setSuccess(Boolean.parseBoolean(success));
            }
        } catch (ApiException ex) {
            result.setMessage(ex.getMessage());
            TLogger.logErrorThrowable("其他", "usercenter", "OAuthService", ex);
        } catch (Exception ex) {
            result.setMessage("服务异常");
            TLogger.logErrorThrowable("其他", "usercenter", "OAuthService", ex);
        }
        TLogger.logDebug("OAuthService", "updateNickName message: " + result.getMessage());
        return result;
    }

    /**
     * 绑定手机号
     *
     * @param phone      手机号
     * @param verifyCode 验证码
     * @return ApiResult2
     */
    public ApiResult2 bindPhone(@NonNull String phone, @NonNull String verifyCode, @NonNull String refreshToken, @NonNull String tokenType) {
        TLogger.logDebug("OAuthService", "bindPhone >>> phone = [" + phone + "], verifyCode = [" + verifyCode + "], " +
                "tokenType = [" + tokenType + "]");
        ApiResult2 result = new ApiResult2();
        try {
            JSONObject json = new JSONObject();
            json.put("phone_num", phone);
            // The SMS verify code is sent under the key phone_token.
            json.put("phone_token", verifyCode);

            String url = ApiUrls.settingsPhonesUrl;
            HashMap<String, String> headers = buildTokenHeaders(refreshToken, tokenType);

            try (HttpResponse response = postJson(url, json.toString(), headers)) {
                parseResponse(response, result);
            }
        } catch (ApiException ex) {
            result.setMessage(ex.getMessage());
            TLogger.logErrorThrowable("其他", "usercenter", "OAuthService", ex);
        } catch (Exception ex) {
            result.setMessage("服务异常");
            TLogger.logErrorThrowable("其他", "usercenter", "OAuthService", ex);
        }

        return result;
    }

    /**
     * 解绑手机号
     *
     * @param phone      手机号
     * @param verifyCode 验证码
     * @return ApiResult2
     */
    public ApiResult2 unbindPhone(@NonNull String phone, @NonNull String verifyCode, @NonNull String refreshToken, @NonNull String tokenType) {
        TLogger.logDebug("OAuthService", "bindPhone >>> phone = [" + phone + "], verifyCode = [" + verifyCode + "], " +
                "tokenType = [" + tokenType + "]");
        ApiResult2 result = new ApiResult2();
        try {
            JSONObject json = new JSONObject();
            json.put("phone_num", phone);
            json.put("phone_token", verifyCode);

            // Same URL and body keys as bindPhone, but sent with DELETE to remove the binding.
            try (HttpResponse response = deleteJson(ApiUrls.settingsPhonesUrl, json.toString(),
                    buildTokenHeaders(refreshToken, tokenType))) {
                parseResponse(response, result);
            }
        } catch (ApiException ex) {
            result.setMessage(ex.getMessage());
            TLogger.logErrorThrowable("其他", "usercenter", "OAuthService", ex);
        } catch (Exception ex) {
            result.setMessage("服务异常");
            TLogger.logErrorThrowable("其他", "usercenter", "OAuthService", ex);
        }

        return result;
    }

    /**
     * 更换手机号
     *
     * @param oldPhoneToken 原手机号验证码
     * @param phone         新手机号
     * @param verifyCode    新手机号验证码
     * @return ApiResult2
     */
    public ApiResult2 changePhone(@NonNull String refreshToken, @NonNull String tokenType, @NonNull String oldPhoneToken,
                                  @NonNull String phone, @NonNull String verifyCode) {
        ApiResult2 result = new ApiResult2();
        try {
            JSONObject json = new JSONObject();
            // The old phone's code rides with the new number and its code in a single POST to the
            // same phone URL.
            json.put("old_phone_token", oldPhoneToken);
            json.put("phone_num", phone);
            json.put("phone_token", verifyCode);

            try (HttpResponse response = postJson(ApiUrls.settingsPhonesUrl, json.toString(),
                    buildTokenHeaders(refreshToken, tokenType))) {
                parseResponse(response, result);
            }
        } catch (ApiException ex) {
            result.setMessage(ex.getMessage());
            TLogger.logErrorThrowable("其他", "usercenter", "OAuthService", ex);
        } catch (Exception ex) {
            result.setMessage("服务异常");
            TLogger.logErrorThrowable("其他", "usercenter", "OAuthService", ex);
        }
        return result;
    }

    /**
     * 发送短信验证码
     *
     * @param phone 手机号
     * @return ApiResult2
     */
    public ApiResult2 requestSmsVerifyCode(@NonNull String phone) {
        TLogger.logDebug("OAuthService", "requestSmsLoginVerifyCode() called with: phone = [" + phone + "]");
        // The phone goes into the path unencoded, e.g. phonesUrl + "/13800000000/code".
        String url = ApiUrls.phonesUrl + "/" + phone + "/code";

        ApiResult2 result = new ApiResult2();
        // Sent with an empty header map, whereas requestTokenBySms passes the common headers to
        // the same postAuthForm with the same "1" and true.
        HashMap<String, String> headers = new HashMap<>();

        try (HttpResponse response = postAuthForm(url, true, new HashMap<>(), "1", headers)) {
            parseResponse(response, result);
        } catch (ApiException ex) {
            result.setMessage(ex.getMessage());
            TLogger.logErrorThrowable("其他", "usercenter", "OAuthService", ex);
        } catch (Exception ex) {
            result.setMessage("服务异常");
            TLogger.logErrorThrowable("其他", "usercenter", "OAuthService", ex);
        }

        return result;
    }

    /**
     * 修改密码
     *
     * @param accessToken accessToken
     * @param password    password
     * @return ApiResult2
     */
    public ApiResult2 changePassword(String phone, String password, String accessToken, String tokenType) {
        String url = ApiUrls.passwordSettingsUrl;
        ApiResult2 result = new ApiResult2();
        try {
            JSONObject obj = new JSONObject();
            obj.put("new_pwd", password);
            // Headers are layered as token, then common, then type "1", each step overriding
            // earlier keys.
            HashMap<String, String> headers = buildTokenHeaders(accessToken, tokenType);
            headers.putAll(typeHeaders("1"));
            // The new password is sent as JSON with PUT, without the encryption applied in
            // loginWithPassword.
            try (HttpResponse response = putJson(url, obj.toString(), headers)) {
                parseResponse(response, result);
            }
        } catch (ApiException ex) {
            result.setMessage(ex.getMessage());
            TLogger.logErrorThrowable("其他", "usercenter", "OAuthService", ex);
        } catch (Exception ex) {
            result.setMessage("服务异常");
            TLogger.logErrorThrowable("其他", "usercenter", "OAuthService", ex);
        }
        TLogger.logDebug("OAuthService", "修改密码结果返回：" + result);
        return result;
    }

    /**
     * 更新邮箱
     *
     * @return ApiResult2
     */
    public ApiResult2 updateEmail(@NonNull String refreshToken, @NonNull String tokenType, @NonNull String email) {
        // Uses the same encoded query as bindEmail but sends PUT with an empty form.
        String url = ApiUrls.emailSettingsUrl + "?email=" + Uri.encode(email);
        ApiResult2 result = new ApiResult2();
        try (HttpResponse response = putForm(url, new HashMap<>(), buildTokenHeaders(refreshToken, tokenType))) {
            parseResponse(response, result);
        } catch (ApiException ex) {
            result.setMessage(ex.getMessage());
            TLogger.logErrorThrowable("其他", "usercenter", "OAuthService", ex);
        } catch (Exception ex) {
            result.setMessage("服务异常");
            TLogger.logErrorThrowable("其他", "usercenter", "OAuthService", ex);
        }
        return result;
    }

    /**
     * 解绑邮箱
     *
     * @return ApiResult2
     */
    public ApiResult2 unbindEmail(@NonNull String refreshToken, @NonNull String tokenType) {
        ApiResult2 result = new ApiResult2();
        // DELETE with an empty "{}" body; no address is needed to remove the binding.
        try (HttpResponse response = deleteJson(ApiUrls.emailSettingsUrl, new JSONObject().toString(),
                buildTokenHeaders(refreshToken, tokenType))) {
            parseResponse(response, result);
        } catch (ApiException ex) {
            result.setMessage(ex.getMessage());
            TLogger.logErrorThrowable("其他", "usercenter", "OAuthService", ex);
        } catch (Exception ex) {
            result.setMessage("服务异常");
            TLogger.logErrorThrowable("其他", "usercenter", "OAuthService", ex);
        }
        return result;
    }

    /**
     * 更新用户头像
     *
     * @param filePath 图片地址
     * @return ApiResult2
     */
    public ApiResult2 updateUserAvatar(@NonNull String refreshToken, @NonNull String tokenType, @NonNull String filePath) {
        TLogger.logDebug("OAuthService", "updateUserAvatar>>>>>");
        ApiResult2 result = new ApiResult2();
        String url = ApiUrls.avatarUrl;

        HashMap<String, String> headers = buildTokenHeaders(refreshToken, tokenType);
        headers.putAll(userCenterHeaders());

        // The file is sent as a part named "file" whose filename is the whole path, with
        // multipart/form-data as its type; OkHttp reads the file only when the body is written.
        MultipartBody body = new MultipartBody.Builder()
                .setType(MultipartBody.FORM)
                .addFormDataPart("file", filePath,
                        RequestBody.create(MultipartBody.FORM, new File(filePath)))
                .build();
        DelegatingHttpRequest instance = DelegatingHttpRequest.getSharedInstance();
        try (HttpResponse response = instance.postMultipartResponse(url, body, headers)) {
            parseResponse(response, result);
            // Unlike updateNickName, the body-level success and message are read only after an
            // HTTP success with non-empty data, so other replies keep the result from
            // parseResponse.
            if (response.isSuccessful()) {
                if (!TextUtils.isEmpty(result.getData())) {
                    JSONObject jsonObject = new JSONObject(result.getData());
                    if (jsonObject.has("success")) {
                        String message = jsonObject.optString("message");
                        result.setMessage(message);
                        String success = jsonObject.optString("success");
                        result.setSuccess(Boolean.parseBoolean(success));
                    }
                }
            }
        } catch (ApiException ex) {
            result.setMessage(ex.getMessage());
            TLogger.logErrorThrowable("其他", "usercenter", "OAuthService", ex);
        } catch (Exception ex) {
            result.setMessage("服务异常");
            TLogger.logErrorThrowable("其他", "usercenter", "OAuthService", ex);
        }
        TLogger.logDebug("OAuthService", "updateUserAvatar message: " + result.getMessage());
        return result;
    }

    /**
     * Attaches only the token headers, without the common headers that buildTokenHeaders adds. The
     * GET carries no query parameters, and failures follow the usual ApiException-message or 服务异常
     * split.
     */
    public final ApiResult2 requestUserApi(String url, @NonNull String refreshToken, @NonNull String tokenType) {
        TLogger.logDebug("OAuthService", "onSsjUserApiGetRequest url = [" + url + "], tokenType = [" + tokenType + "]");
        ApiResult2 result = new ApiResult2();
        HashMap<String, String> headers = tokenHeaders(refreshToken, tokenType);

        try (HttpResponse httpResult = getRequest(url, new HashMap<>(), headers)) {
            parseResponse(httpResult, result);
        } catch (ApiException ex) {
            result.setMessage(ex.getMessage());
            TLogger.logErrorThrowable("其他", "usercenter", "OAuthService", ex);
        } catch (Exception ex) {
            result.setMessage("服务异常");
            TLogger.logErrorThrowable("其他", "usercenter", "OAuthService", ex);
        }

        TLogger.logDebug("OAuthService", "onSsjUserApiGetRequest message: " + result.getMessage());
        return result;
    }
}
