/*
 * Adds shared headers and the stored access token to each outgoing OkHttp request, then
 * post-processes the response in order: retry marked requests on 404 or 5xx, refresh the token and
 * replay the request when the server reports it expired, ask the user to log in again for marked
 * 401s, and log failures of known endpoints. Each step receives the response the previous one
 * returned. errorMessages is static and shared by all instances; lock is per instance and
 * serializes refreshes.
 */
package unnamed;

import android.app.Activity;
import android.text.TextUtils;
import android.util.Log;
import android.util.Pair;

import androidx.annotation.NonNull;

import com.fenritra.encrypt.DefaultCrypt;
import com.cymevik.repayment.base.model.SsjOAuth;
import com.cymevik.repayment.base.ui.base.BaseActivity;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.URLDecoder;
import java.util.HashMap;

import okhttp3.FormBody;
import okhttp3.HttpUrl;
import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

import org.json.JSONObject;

public class TokenInterceptor implements Interceptor {
    /**
     * Keyed by scheme, host and encoded path without the query, the same form logErrorResponse
     * builds; filled once by the static block.
     */
    public static HashMap<String, ErrorInfo> errorMessages = new HashMap();
    public static final String linkConfigUrl = UrlConfig.apiUrl + "app-switch/creditcardHandling/linkCfg";
    /**
     * Makes concurrent refreshes through this instance run one after another.
     */
    public final Object lock = new Object();

    @Override
    public Response intercept(@NonNull Chain chain) throws IOException {
        Request request = chain.request();

        Request.Builder req = request.newBuilder();
        Pair<String, String> requestHeader = RequestHeaderCache.getInstance().buildRequestHeader();
        // addHeader appends, so this header is added even if one with the same name exists;
        // Device, Minor-Version and Authorization below are only added when the request lacks
        // them.
        req.addHeader(requestHeader.first, requestHeader.second);
        if (request.header("Device") == null) {
            req.addHeader("Device", (String) BaseAccountService.getDeviceInfo().second);
        }

        if (request.header("Minor-Version") == null) {
            req.addHeader("Minor-Version", String.valueOf(1));
        }

        if (request.header("Authorization") == null && SsjAccountHelper.isLoggedIn()) {
            SsjOAuth auth = SsjAccountHelper.loadAuth();
            req.addHeader("Authorization", auth.getTokenType() + " " + auth.getAccessToken());
        }
        request = req.build();
        Response response = retryOnFailure(request, chain.proceed(request), chain);

        response = handleExpiredToken(request, response, chain);

        // The dialog and error log see the final response, after any retry or token replay.
        showLoginDialog(request, response);
        logErrorResponse(request, response);
        RequestLogger.log(request.url(), response);
        return response;
    }

    public final Response retryOnFailure(Request request, Response response, Chain chain) throws IOException {
        // Applies only when the request's MYMONEYSMS-LOCAL-1 header is 1 and the status is 404 or
        // 5xx. Up to three further attempts follow, each closing the previous response; the first
        // success or redirect is returned. Each failed retry is followed by a 1200 ms pause, so
        // three failures cost about 3.6 s of sleep before the last response is returned.
        if ("1".equalsIgnoreCase(request.header("MYMONEYSMS-LOCAL-1")) && isRetryableStatus(response.code())) {
            TLogger.logDebug("CommonInterceptor", ">>>>>>> 重试请求： " + request.url().toString());
            for (int retryTime = 0; retryTime < 3; retryTime++) {
                TLogger.logDebug("CommonInterceptor", ">>>>>>> 重试请求 retryTime ： " + retryTime + "\n retry response: " + response);
                response.close();
                response = chain.proceed(request);
                if (response.isSuccessful() || response.isRedirect()) {
                    return response;
                }
                ThreadUtil.sleepSafely(1200L);
            }
        }
        return response;
    }

    public final boolean isRetryableStatus(int code) {
        return code == 404 || (code >= 500 && code < 600);
    }

    // The sign header tells where the token lives: 1 = Authorization header, 2 = encrypted sid/ikey pair, 3 = JSON query parameter
    public final Response handleExpiredToken(Request request, Response response, Chain chain) throws IOException {
        String sign = request.header("MYMONEYSMS-LOCAL-OAUTH-SIGN");

        // Only a 401 whose body marks an expired token, with valid stored auth, reaches the
        // refresh; anything else returns the response unchanged.
        if (isTokenExpired(request, response)) {
            TLogger.logSimple("MyMoneySms", "CommonInterceptor", ">>>>> 需要刷新Token");
            SsjOAuth auth = SsjAccountHelper.loadAuth();
            String oldToken = auth.getAccessToken();
            if (SsjAccountHelper.isAuthValid(auth)) {
                String newToken = refreshToken(auth);
                // refreshToken returns the old token when the update fails, so an unchanged token
                // means failure. One more attempt is made; if the token is still the same, the
                // original 401 is returned instead of replaying a token the server already
                // rejected.
                if (StringUtils.isNotEmpty(oldToken) && oldToken.equals(newToken)) {
                    newToken = refreshToken(auth);
                }
                if (StringUtils.isNotEmpty(oldToken) && oldToken.equals(newToken)) {
                    return response;
                }

                String tokenType = auth.getTokenType();
                String originalKey = null;
                String originalValue = null;

                // Sign 1, and any sign other than 2 or 3 including none, replays with the
                // Authorization header replaced; header() overwrites rather than appends.
                if ("1".equals(sign)) {
                    return chain.proceed(request.newBuilder().header("Authorization", tokenType + " " + newToken).build());
                } else if ("2".equals(sign)) {
                    originalKey = "sid";
                    originalValue = "";
                    String ikeyKey = "ikey";
                    String ikeyValue = "";
                    // Lowercase query names are tried first and uppercase ones when empty; without
                    // both a sid and an ikey the original response is returned.
                    if ("GET".equalsIgnoreCase(request.method())) {
                        HttpUrl url = request.url();
                        String sid = url.queryParameter(originalKey);
                        if (TextUtils.isEmpty(sid)) {
                            originalKey = "SID";
                            sid = url.queryParameter(originalKey);
                        }
                        ikeyValue = url.queryParameter(ikeyKey);
                        if (TextUtils.isEmpty(ikeyValue)) {
                            ikeyKey = "IKEY";
                            ikeyValue = url.queryParameter(ikeyKey);
                        }
                        if (TextUtils.isEmpty(ikeyValue) || TextUtils.isEmpty(sid)) {
                            return response;
                        }

                        sid = replaceToken(sid, ikeyValue, newToken);
                        url = url.newBuilder().setQueryParameter(originalKey, sid).build();
                        return chain.proceed(request.newBuilder().url(url).build());

                    } else if ("POST".equalsIgnoreCase(request.method())) {
                        RequestBody body = request.body();
                        if (body instanceof FormBody) {
                            FormBody formBody = (FormBody) body;
                            FormBody.Builder builder = new FormBody.Builder();

                            String key;
                            String value;
                            // Names are matched case-insensitively and their actual spelling kept.
                            // Other fields are copied in order and sid and ikey are appended last;
                            // if a name repeats, its last value wins.
                            for (int i = 0; i < formBody.size(); i++) {
                                key = formBody.name(i);
                                value = formBody.value(i);
                                if (originalKey.equalsIgnoreCase(key)) {
                                    originalKey = key;
                                    originalValue = value;
                                } else if (ikeyKey.equalsIgnoreCase(key)) {
                                    ikeyKey = key;
                                    ikeyValue = value;
                                } else {
                                    builder.add(key, value);
                                }
                            }
                            String newSid = replaceToken(originalValue, ikeyValue, newToken);
                            builder.add(originalKey, newSid);
                            builder.add(ikeyKey, ikeyValue);
                            return chain.proceed(request.newBuilder().post(builder.build()).build());
                        } else {
                            // Non-form POST bodies and methods other than GET and POST fall
                            // through to return the original 401.
                            TLogger.logVerbose("MyMoneySms", "CommonInterceptor", "Token拦截自动刷新， SIDIKEY,无法处理的RequestBody: " + body);
                        }
                    } else {
                        TLogger.logVerbose("MyMoneySms", "CommonInterceptor", "Token拦截自动刷新，SIDIKEY未知的METHOD");
                    }
                } else if ("3".equals(sign)) {
                    if ("GET".equalsIgnoreCase(request.method())) {
                        HttpUrl url = request.url();
                        if (url == null) {
                            return response;
                        }
                        // The rewritten query parameter is the one named by this header's value.
                        // Its value is URL-decoded, parsed as JSON and its token field set; any
                        // failure leaves originalValue null, so the original response is returned.
                        originalKey = request.header("MYMONEYSMS-LOCAL-OAUTH-SIGN");
                        try {
                            String encryptValue = url.queryParameter(originalKey);
                            String decryptValue = URLDecoder.decode(encryptValue, "UTF-8");
                            JSONObject object = new JSONObject(decryptValue);
                            object.put("token",newToken);
                            originalValue = object.toString();
                        } catch (Exception e) {
                            TLogger.logErrorThrowable("其他", "MyMoneySms", "CommonInterceptor", e);
                        }

                        if (StringUtils.isEmpty(originalKey) || StringUtils.isEmpty(originalValue)) {
                            return response;
                        }
                        url = url.newBuilder().setQueryParameter(originalKey, originalValue).build();
                        return chain.proceed(request.newBuilder().url(url).build());
                    } else if ("POST".equalsIgnoreCase(request.method())) {

                    }
                } else {
                    return chain.proceed(request.newBuilder().header("Authorization", tokenType + " " + newToken).build());
                }
            }
        }
        return response;
    }

    // Decrypts the sid with the key derived from ikey, swaps in the new token and encrypts it again
    public final String replaceToken(String sid, String ikeyValue, String newToken) {
        try {
            String key = DefaultCrypt.decrypt(ikeyValue);
            String decryptSid = DefaultCrypt.decryptWithKey(sid, key);

            JSONObject jsonObject = new JSONObject(decryptSid);
            // Writes under Token when that key has a non-empty value, otherwise under token, which
            // is also used when neither key exists.
            String tokenKey = TextUtils.isEmpty(jsonObject.optString("Token")) ? "token" : "Token";
            jsonObject.put(tokenKey, newToken);
            String encryptSid = DefaultCrypt.encryptWithKey(jsonObject.toString(), key);
            sid = encryptSid;
        } catch (Exception e) {
            TLogger.logErrorThrowable("其他", "MyMoneySms", "CommonInterceptor", e);
        }
        // On any failure, such as an undecryptable ikey or non-JSON content, the sid passed in is
        // returned unchanged, so the replay carries the old token.
        return sid;
    }

    public final String refreshToken(SsjOAuth auth) throws IOException {
        synchronized (lock) {
            // The boolean only selects the branch: after success the token is reloaded from
            // storage, after failure the token from the auth passed in is returned, which callers
            // read as a failed refresh.
            boolean success = ProviderRouter.getUserCenterProvider().updateToken(auth);
            if (success) {
                auth = SsjAccountHelper.loadAuth();
                TLogger.logDebug("CommonInterceptor", "Token拦截器更新Token成功..");
                return auth.getAccessToken();
            } else {
                TLogger.logVerbose("MyMoneySms", "CommonInterceptor", "Token拦截器更新Token失败，返回旧的Token..");
                return auth.getAccessToken();
            }
        }
    }

    public final boolean isTokenExpired(Request request, Response response) throws IOException {
        if (!isUnauthorized(request, response)) {
            return false;
        }

        try {
            // peekBody copies the body without consuming it, so the response can still be read
            // later.
            String message = readStream(response.peekBody(Long.MAX_VALUE).byteStream());
            JSONObject jsonObject = new JSONObject(message);
            TLogger.logDebug("CommonInterceptor", ">>>>>>> 401 鉴权错误返回信息： " + jsonObject.toString());
            // 0xFF00 is the server's code for an expired token
            return jsonObject.optInt("code") == 0xFF00;
        } catch (Exception ex) {
            TLogger.logErrorThrowable("其他", "MyMoneySms", "CommonInterceptor", ex);
            return false;
        }
    }

    public final String readStream(InputStream stream) {
        StringBuilder sb = new StringBuilder();
        try {
            // Reads UTF-8 line by line, adding a newline after each, so the result ends with one;
            // a read error is logged and the text read so far is returned.
            BufferedReader streamReader = new BufferedReader(new InputStreamReader(stream, "UTF-8"));
            String inputStr;
            while ((inputStr = streamReader.readLine()) != null) {
                sb.append(inputStr);
                sb.append("\n");
            }
        } catch (Exception e) {
            Log.e("CommonInterceptor", Log.getStackTraceString(e));
        }
        return sb.toString();
    }

    public final boolean isUnauthorized(Request request, Response response) {
        return response != null && response.code() == 401;
    }

    public final void showLoginDialog(Request request, Response response) {
        if (!isUnauthorized(request, response)) return;
        // The dialog appears only for a 401 on a request whose M-L-A-H-T-E header is 1, and only
        // when the top activity is a BaseActivity that is not finishing.
        if (!"1".equals(request.header("M-L-A-H-T-E"))) return;

        Activity topActivity = ActivityStack.getTopActivity();
        if (topActivity != null && !topActivity.isFinishing() && topActivity instanceof BaseActivity) {
            // Dialogs must be shown on the main thread, while the interceptor may run on a network
            // thread.
            ThreadUtil.runOnMainThread(() -> forceRelogin(topActivity));
        }
    }

    public static void forceRelogin(Activity topActivity) {
        ((BaseActivity) topActivity).showReloginDialog();
        TLogger.logVerbose("MyMoneySms", "CommonInterceptor", "用户Token错误....弹框提示用户重新登录");
    }

    public final void logErrorResponse(Request request, Response response) {
        // Times only this method's own work, logged in milliseconds at the end; a null response
        // returns before that log.
        long time = System.currentTimeMillis();
        if (response == null) {
            return;
        }
        int code = response.code();
        if (code == 400 || code == 403 || code == 404
                || code == 500 || code == 501 || code == 502 || code == 503) {
            // Leaving out the query maps every call to an endpoint to one entry; other status
            // codes and unmapped endpoints are only timed.
            String keyUrl = String.format("%s://%s%s", request.url().scheme(),
                    request.url().host(), request.url().encodedPath());
            ErrorInfo errorInfo = errorMessages.get(keyUrl);
            if (errorInfo != null) {
                TLogger.logWarnWithThrowable(errorInfo.getTitle(), "MyMoneySms",
                        "CommonInterceptor", errorInfo.getMessage(),
                        new Exception("错误码：" + code));
            }
        }
        TLogger.logDebugWithPrefix("CommonInterceptor", "KingLog", String.valueOf(System.currentTimeMillis() - time));
    }

    public static class ErrorInfo {
        public String title;
        public String message;

        public ErrorInfo(String title, String message) {
            this.title = title;
            this.message = message;
        }

        public String getTitle() {
            return title;
        }

        public String getMessage() {
            return message;
        }

    }

    static {
        // One ErrorInfo instance is shared by several endpoints, so their failures log under the
        // same title and message.
        ErrorInfo errorInfo = new ErrorInfo("登录", "账号登录失败");
        errorMessages.put(ApiUrls.authorizeUrl, errorInfo);
        errorMessages.put(ApiUrls.authorizeAuthUrl, errorInfo);
        errorMessages.put(ApiUrls.profileUrl, errorInfo);
        errorMessages.put(ApiUrls.verifyCodeUrl, errorInfo);
        errorInfo = new ErrorInfo("注册", "手机号注册失败");
        errorMessages.put(ApiUrls.phoneCodeUrl, errorInfo);
        errorMessages.put(ApiUrls.phoneUsersUrl, errorInfo);
        errorMessages.put(linkConfigUrl, new ErrorInfo("办卡", "办卡LinkConfig接口错误"));
    }
}
