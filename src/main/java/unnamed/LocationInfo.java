package unnamed;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Where in the app a reported log event happened: the page.
 */
public class LocationInfo {

    public String pageId;

    public void setPageId(String pageId) {
        this.pageId = pageId;
    }

    public JSONObject toJson() {
        JSONObject json = new JSONObject();
        try {
            json.put("pageId", pageId);
        } catch (JSONException e) {
            android.util.Log.e("KingLog", "LocationInfo.toJson", e);
        }
        return json;
    }
}
