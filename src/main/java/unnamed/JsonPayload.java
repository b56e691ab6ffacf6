package unnamed;

import org.json.JSONObject;

/**
 * A body that HttpUploader posts as JSON.
 */
public interface JsonPayload {
    JSONObject getJson();
}
