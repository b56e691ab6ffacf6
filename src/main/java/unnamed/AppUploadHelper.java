package unnamed;

import org.json.JSONObject;

import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

/**
 * Posts the installed app's info (package, version, channel) to the app's backend
 * (UrlConfig.statUrl + "app/upload") once per installed version; the version sent is kept in
 * preferences.
 */
public final class AppUploadHelper {
    public static final AppUploadHelper instance = new AppUploadHelper();
    private static final String KEY = "appUploadVersion";

    private AppUploadHelper() {
    }

    /** Blocking: runs in the launcher's background start. */
    public void upload() {
        String version = AppVersion.getVersionName();
        if (version.equals(UserSession.getStringPrefOrEmpty(KEY))) {
            return;
        }
        try {
            JSONObject json = new JSONObject();
            json.put("packageName", AppContext.getContext().getPackageName());
            json.put("version", version);
            json.put("channel", AppUtils.getPartnerCode());
            RequestBody body = RequestBody.create(json.toString(), MediaType.get("application/json"));
            Request request = new Request.Builder().url(UrlConfig.statUrl + "app/upload").post(body).build();
            try (Response response = new OkHttpClient().newCall(request).execute()) {
                if (response.isSuccessful()) {
                    UserSession.saveStringPref(KEY, version);
                }
            }
        } catch (Exception e) {
            TLogger.logErrorThrowable("其他", "MyMoneySms", "AppUploadHelper", e);
        }
    }
}
