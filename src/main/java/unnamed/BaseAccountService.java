package unnamed;

import android.util.Pair;

import org.json.JSONException;
import org.json.JSONObject;

import java.io.IOException;
import java.util.HashMap;
import java.util.Map;

/**
 * Base of the account services (OAuthService, VerifyCodeService) that talk to the account server.
 */
public class BaseAccountService {

    /**
     * The "Device" header the account server reads: the header name with a JSON text of the
     * platform, system version, model and this install's udid.
     */
    public static Pair<String, Object> getDeviceInfo() {
        JSONObject device = new JSONObject();
        try {
            device.put("platform", DeviceInfo.getPlatform());
            device.put("systemVersion", DeviceInfo.getSystemVersion());
            device.put("model", DeviceInfo.getModel());
            device.put("udid", DeviceInfo.getUdid());
        } catch (JSONException e) {
            TLogger.logErrorThrowable("其他", "base", "BaseService", e);
        }
        return new Pair<>("Device", device.toString());
    }

    /**
     * The headers every account request carries: the device.
     */
    public HashMap<String, String> commonHeaders() {
        Pair<String, Object> device = getDeviceInfo();
        HashMap<String, String> headers = new HashMap<>();
        headers.put(device.first, String.valueOf(device.second));
        return headers;
    }

    /**
     * The signed-in user's token, as "Authorization: <type> <token>".
     */
    public HashMap<String, String> tokenHeaders(String token, String tokenType) {
        return authorizationHeaders(tokenType, token);
    }

    public HashMap<String, String> authorizationHeaders(String tokenType, String accessToken) {
        HashMap<String, String> headers = new HashMap<>();
        headers.put("Authorization", tokenType + " " + accessToken);
        return headers;
    }

    /**
     * The login type of a token request ("1" SMS code, "2" password or code).
     */
    public HashMap<String, String> typeHeaders(String type) {
        HashMap<String, String> headers = new HashMap<>();
        headers.put("Login-Type", type);
        return headers;
    }

    /**
     * The user-center requests answer JSON.
     */
    public HashMap<String, String> userCenterHeaders() {
        HashMap<String, String> headers = commonHeaders();
        headers.put("Accept", "application/json");
        return headers;
    }

    /**
     * Reads the answer into result: the HTTP status and success, the body in data, and the server's
     * "code" and "message" when the body is a JSON object with them.
     */
    public void parseResponse(HttpResponse response, ApiResult2 result) throws IOException {
        result.setHttpStatus(response.code());
        result.setSuccess(response.isSuccessful());
        String body = response.body() == null ? "" : response.body().string();
        result.setData(body);
        if (body.startsWith("{")) {
            try {
                JSONObject json = new JSONObject(body);
                result.setCode(json.optInt("code", result.getCode()));
                result.setMessage(json.optString("message", result.getMessage()));
            } catch (JSONException e) {
                TLogger.logErrorThrowable("其他", "base", "BaseService", e);
            }
        }
    }

    public HttpResponse getRequest(String url, Map<String, String> params, Map<String, String> headers) throws ApiException {
        return DelegatingHttpRequest.getSharedInstance().getResponse(url, params, headers);
    }

    public HttpResponse postJson(String url, String json, Map<String, String> headers) throws ApiException {
        return DelegatingHttpRequest.getSharedInstance().postJsonResponse(url, json, headers);
    }

    public HttpResponse putJson(String url, String json, Map<String, String> headers) throws ApiException {
        return DelegatingHttpRequest.getSharedInstance().putJsonResponse(url, json, headers);
    }

    public HttpResponse deleteJson(String url, String json, Map<String, String> headers) throws ApiException {
        return okHttp().deleteJson(url, json, headers);
    }

    public HttpResponse postForm(String url, Map<String, String> params, Map<String, String> headers) throws ApiException {
        return okHttp().postForm(url, params, headers);
    }

    public HttpResponse submitForm(String url, Map<String, String> params, Map<String, String> headers) throws ApiException {
        return postForm(url, params, headers);
    }

    public HttpResponse putForm(String url, Map<String, String> params, Map<String, String> headers) throws ApiException {
        return okHttp().putForm(url, params, headers);
    }

    /**
     * A token request: the form with the login type header; withDevice adds the device header.
     */
    public HttpResponse postAuthForm(String url, boolean withDevice, Map<String, String> params, String type,
                                     Map<String, String> headers) throws ApiException {
        HashMap<String, String> allHeaders = new HashMap<>(headers);
        allHeaders.putAll(typeHeaders(type));
        if (withDevice) {
            allHeaders.putAll(commonHeaders());
        }
        return postForm(url, params, allHeaders);
    }

    /**
     * The parameters every account request sends: the device.
     */
    public HashMap<String, String> buildCommonParams() {
        return commonHeaders();
    }

    /**
     * The parameters of a request of the given login type.
     */
    public HashMap<String, String> buildParams(String type) {
        return typeHeaders(type);
    }

    /**
     * Posts the form with the given parameters as headers.
     */
    public HttpResponse request(String url, Map<String, String> form, Map<String, String> params) throws ApiException {
        return postForm(url, form, params);
    }

    private static OkHttpManager okHttp() {
        return (OkHttpManager) DelegatingHttpRequest.getSharedInstance().getHttpRequest();
    }
}
