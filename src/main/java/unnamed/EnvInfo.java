package unnamed;

import android.os.Build;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * The app and device a reported log event comes from; the same for every event of the process.
 */
public class EnvInfo {

    private static volatile EnvInfo instance;

    public final String channel;
    public final String appVersion;
    public final String os;
    public final String osVersion;
    public final String model;

    private EnvInfo() {
        channel = EventLogger.getInstance().getChannel();
        appVersion = AppVersion.getVersionName();
        os = "Android";
        osVersion = Build.VERSION.RELEASE;
        model = Build.MANUFACTURER + " " + Build.MODEL;
    }

    public static EnvInfo getInstance() {
        if (instance == null) {
            synchronized (EnvInfo.class) {
                if (instance == null) {
                    instance = new EnvInfo();
                }
            }
        }
        return instance;
    }

    public JSONObject toJson() {
        JSONObject json = new JSONObject();
        try {
            json.put("channel", channel);
            json.put("appVersion", appVersion);
            json.put("os", os);
            json.put("osVersion", osVersion);
            json.put("model", model);
        } catch (JSONException e) {
            android.util.Log.e("KingLog", "EnvInfo.toJson", e);
        }
        return json;
    }
}
