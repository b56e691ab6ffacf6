package unnamed;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Who used the app when a log event was reported: the install's udid and the signed-in user, read
 * when the event is made. The personal centre keeps the user's account, phone, name and nickname
 * it shows in one as well.
 */
public class UserInfo {

    public final String udid;
    public final String userId;
    private String account;
    private String phone;
    private String userName;
    private String nickname;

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

    public void setAccount(String account) {
        this.account = account;
    }

    public String getPhone() {
        return phone;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

    public void setNickname(String nickname) {
        this.nickname = nickname;
    }
}
