/*
 * Builds one log entry and serializes it to a JSON string for logging. The constructor fills the
 * app id, a millisecond timestamp, the environment, and fresh network and user objects. Callers
 * then set the message fields through the setters before calling getJsonData.
 */
package unnamed;

import android.util.Log;

import org.json.JSONObject;

public class LogEvent {

    public String appId;
    public String logType;
    public String timestamp;
    public String level;
    public String label;
    public String message;
    public String businessType;
    public String moduleType;
    public String stackTrace;
    public String createTime;
    public String uploadTime;
    /**
     * Comes from EnvInfo.getInstance(), so every event refers to the same shared environment
     * object.
     */
    public EnvInfo environment;
    public JSONObject data;
    public NetworkRecord network;
    public UserInfo user;
    /**
     * Left null unless setLocation is called; getJsonData handles the null case.
     */
    public LocationInfo location;

    public LogEvent() {
        appId = EventLogger.getInstance().getAppId();
        // The timestamp is the current time in milliseconds stored as a decimal string, and
        // createTime is given the same string, so the two start out equal.
        timestamp = "" + System.currentTimeMillis();
        createTime = timestamp;
        environment = EnvInfo.getInstance();
        network = new NetworkRecord();
        user = new UserInfo();
    }

    /**
     * Any field left null is omitted from the output, because JSONObject.put with a null value
     * removes the key instead of writing JSON null.
     */
    public String getJsonData() {
        JSONObject jsonObject = new JSONObject();
        try {
            // The app id and timestamp use the keys appid_ and timestamp_ with trailing
            // underscores, while the other fields use their plain names.
            jsonObject.put("appid_", appId);
            jsonObject.put("timestamp_", timestamp);
            jsonObject.put("level", level);
            jsonObject.put("label", label);
            jsonObject.put("logType", logType);
            jsonObject.put("message", message);
            jsonObject.put("businessType", businessType);
            jsonObject.put("moduleType", moduleType);
            jsonObject.put("stackTrace", stackTrace);
            jsonObject.put("createTime", createTime);
            jsonObject.put("uploadTime", uploadTime);
            jsonObject.put("env", environment.toJson());
            jsonObject.put("user", user.toJson());
            jsonObject.put("network", network.toJson());
            jsonObject.put("location", location == null ? null : location.toJson());
            jsonObject.put("data", data);
        } catch (Exception e) {
            Log.e("KingLog", "EventLogItem.getJsonData Exception", e);
        }

        return jsonObject.toString();
    }

    public String getLogType() {
        return logType;
    }

    public void setBusinessType(String businessType) {
        this.businessType = businessType;
    }

    public void setLocation(LocationInfo location) {
        this.location = location;
    }

    public void setData(JSONObject data) {
        this.data = data;
    }

    public void setLabel(String label) {
        this.label = label;
    }

    public void setLevel(String level) {
        this.level = level;
    }

    public void setLogType(String logType) {
        this.logType = logType;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public void setModuleType(String moduleType) {
        this.moduleType = moduleType;
    }

    public void setStackTrace(String stackTrace) {
        this.stackTrace = stackTrace;
    }

    public void setUploadTime(String uploadTime) {
        this.uploadTime = uploadTime;
    }
}
