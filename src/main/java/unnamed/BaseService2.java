package unnamed;

import android.util.Pair;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Base of the account services (OAuthService, VerifyCodeService) that talk to the account server.
 */
public class BaseService2 {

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
}
