package unnamed;

import java.util.Iterator;

import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

import org.json.JSONObject;

/**
 * The server's key/value settings (e.g. "load_splash_ad_config"), fetched from the app's backend
 * (UrlConfig.apiUrl + "config", a JSON object of string values) and kept in preferences, so a
 * launch reads what the last refresh stored.
 */
public final class ConfigCache {
    public static final ConfigCache instance = new ConfigCache();
    private static final String PREFIX = "configCache_";

    private ConfigCache() {
    }

    /** Blocking: runs off the main thread (the launcher's background start). */
    public void refresh() {
        Request request = new Request.Builder().url(UrlConfig.apiUrl + "config").build();
        try (Response response = new OkHttpClient().newCall(request).execute()) {
            if (!response.isSuccessful() || response.body() == null) {
                return;
            }
            JSONObject json = new JSONObject(response.body().string());
            Iterator<String> keys = json.keys();
            while (keys.hasNext()) {
                String key = keys.next();
                UserSession.saveStringPref(PREFIX + key, json.optString(key));
            }
        } catch (Exception e) {
            TLogger.logErrorThrowable("其他", "MyMoneySms", "ConfigCache", e);
        }
    }

    /** The stored value of key, or null when no refresh has brought it. */
    public String getString(String key) {
        String value = UserSession.getStringPrefOr(PREFIX + key, null);
        return value == null || value.isEmpty() ? null : value;
    }
}
