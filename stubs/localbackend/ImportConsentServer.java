package localbackend;

import org.json.JSONException;
import org.json.JSONObject;

import java.nio.charset.StandardCharsets;
import java.util.HashSet;
import java.util.Set;

/**
 * Stands in for the bill-account server's import consent (UrlConfig.convergeBillUrl +
 * "/billimport/protocol/activate" and "/status"), which can't be had. {@link LocalBackend} hands
 * it the requests of those paths. It keeps the consent a user (the header's uid; none while signed
 * out) gives for a login (its login name, type and business) and answers whether a login has it,
 * in the form of the app's ApiResponse.
 */
public final class ImportConsentServer {

    static final String PATH = "/converge-bill-account-api/api/billimport/protocol/";

    private final Set<String> consents = new HashSet<>();

    /** Whether the user (uid, "" while signed out) consented to the import of the login. */
    public synchronized boolean consented(String uid, String loginName, int type, String businessType) {
        return consents.contains(key(uid, loginName, type, businessType));
    }

    synchronized void reset() {
        consents.clear();
    }

    /** The answer for a request of the consent paths, or null when the path isn't one of them. */
    synchronized AccountServer.Reply handle(String path, byte[] body) {
        if (!path.startsWith(PATH)) {
            return null;
        }
        try {
            JSONObject request = new JSONObject(new String(body, StandardCharsets.UTF_8));
            JSONObject header = request.optJSONObject("header");
            JSONObject login = request.getJSONObject("body");
            String uid = header == null ? "" : header.optString("uid");
            String key = key(uid, login.optString("login_name"), login.optInt("type"), login.optString("business_type"));
            if (login.optString("login_name").isEmpty()) {
                return answer(false, 1, "缺少登录账号", false);
            }
            switch (path.substring(PATH.length())) {
                case "activate":
                    consents.add(key);
                    return answer(true, 0, "", true);
                case "status":
                    return answer(true, 0, "", consents.contains(key));
                default:
                    return answer(false, 1, "未知请求", false);
            }
        } catch (JSONException e) {
            return answer(false, 1, "参数错误", false);
        }
    }

    private static String key(String uid, String loginName, int type, String businessType) {
        return uid + "\n" + loginName + "\n" + type + "\n" + businessType;
    }

    private static AccountServer.Reply answer(boolean success, int code, String message, boolean data) {
        try {
            return new AccountServer.Reply(200, new JSONObject().put("success", success).put("code", code)
                    .put("message", message).put("data", data).toString());
        } catch (JSONException e) {
            return new AccountServer.Reply(500, "{}");
        }
    }
}
