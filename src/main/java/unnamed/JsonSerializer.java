package unnamed;

import org.json.JSONObject;

/**
 * Contract for turning one SerializableData into an org.json JSONObject.
 */
public interface JsonSerializer {
    /**
     * Converts the given data to a {@link JSONObject}.
     *
     * @param src the data to convert
     * @return the resulting JSON object
     */
    JSONObject toJson(SerializableData src);
}
