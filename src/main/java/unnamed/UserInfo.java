package unnamed;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Who used the app when a log event was reported: the install's udid and the signed-in user, read
 * when the event is made.
 */
public class UserInfo {

    public final String udid;
    public final String userId;

    public UserInfo() {
        udid = AppDataCache.Companion.getUdid();
        userId = AppDataCache.Companion.getUserId();
    }

    public JSONObject toJson() {
        JSONObject json = new JSONObject();
        try {
            json.put("udid", udid);
            json.put("userId", userId);
        } catch (JSONException e) {
            android.util.Log.e("KingLog", "UserInfo.toJson", e);
        }
        return json;
    }
}
