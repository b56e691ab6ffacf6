/*
 * Records a request's network type, read from the device when the record is constructed, plus its
 * URI and status code, and writes all three into a JSONObject.
 */
package unnamed;

import org.json.JSONObject;

public class NetworkRecord {

    public String networkType;
    public String uri;
    public String statusCode;

    public NetworkRecord() {
        this.networkType = NetworkUtils.getNetworkType(EventLogger.getInstance().getContext());
        this.uri = "";
        this.statusCode = "";
    }

    public JSONObject toJson() {
        JSONObject json = new JSONObject();
        try {
            json.put("networkType", networkType);
            json.put("uri", uri);
            json.put("statusCode", statusCode);
        } catch (Exception e) {
        }
        return json;
    }
}
