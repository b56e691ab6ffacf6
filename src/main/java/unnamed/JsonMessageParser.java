/*
 * Turns a JSON object into a TimedResourceRecord, with a clock supplied for the timing values.
 */
package unnamed;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * <pre>
 * 框架json消息适配器
 * </pre>
 */
public interface JsonMessageParser {
    TimedResourceRecord parse(Clock systemClock, JSONObject jsonObject) throws JSONException;
}
