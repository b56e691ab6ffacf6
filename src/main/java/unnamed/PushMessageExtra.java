/*
 * Parses a push message's JSON extra string into customArgs, userName and messageId from the keys
 * "customArgs", "UserName" and "MessageID"; missing keys give empty strings or zero, and malformed
 * JSON is logged with all three fields left at their defaults.
 */
package unnamed;

import org.json.JSONException;
import org.json.JSONObject;

public final class PushMessageExtra {

    //扩展参数
    public String customArgs = "";

    //用户名
    public String userName = "";

    //消息id
    public long messageId = 0L;

    public PushMessageExtra(String customArgs) {
        try {
            JSONObject object = new JSONObject(customArgs);
            this.customArgs = object.optString("customArgs");
            this.userName = object.optString("UserName");
            this.messageId = object.optLong("MessageID");
        } catch (JSONException e) {
            TLogger.logErrorThrowable("其他", "base", "PushMessageExtra", e);
        }
    }

    //==========  getter  ==========
    public long getMessageId() {
        return messageId;
    }

    public String getUserName() {
        return userName;
    }


}
