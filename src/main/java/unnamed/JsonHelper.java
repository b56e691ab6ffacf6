/*
 * Reads single values out of a JSON object string and builds one-entry objects, returning fixed
 * defaults instead of throwing. Each getter parses the whole string again on every call, so
 * reading several keys costs one parse per key. Null or empty input and text that fails to parse
 * both give the getter's default, and parse errors are logged under the tag "JsonHelper".
 */
package unnamed;

import android.util.Log;

import org.json.JSONException;
import org.json.JSONObject;

public class JsonHelper {

    /**
     * A missing key or a value that cannot convert gives false from optBoolean, while the string
     * "true" counts as true.
     */
    public static boolean getJsonBoolean(String jsonArgs, String key) {
        if (StringUtils.isEmpty(jsonArgs)) {
            return false;
        }

        boolean result = false;
        try {
            JSONObject json = new JSONObject(jsonArgs);
            result = json.optBoolean(key);
        } catch (JSONException ex) {
            Log.e("JsonHelper", Log.getStackTraceString(ex));
        }

        return result;
    }

    public static int getJsonInt(String jsonArgs, String key) {
        if (StringUtils.isEmpty(jsonArgs)) {
            return 0;
        }

        int result = 0;
        try {
            JSONObject json = new JSONObject(jsonArgs);
            result = json.optInt(key);
        } catch (JSONException ex) {
            Log.e("JsonHelper", Log.getStackTraceString(ex));
        }

        return result;
    }

    /**
     * Defaults differ by case. getJsonLong("", "id") and getJsonLong("oops", "id") return -1, but
     * getJsonLong("{}", "id") returns 0, because optLong falls back to 0 for a missing key.
     */
    public static long getJsonLong(String jsonArgs, String key) {
        if (StringUtils.isEmpty(jsonArgs)) {
            return -1L;
        }

        long result = -1L;
        try {
            JSONObject json = new JSONObject(jsonArgs);
            result = json.optLong(key);
        } catch (JSONException ex) {
            Log.e("JsonHelper", Log.getStackTraceString(ex));
        }

        return result;
    }

    /**
     * optString gives "" for a missing key, so the result alone cannot tell a missing or empty
     * value from unparsable input.
     */
    public static String getJsonString(String jsonArgs, String key) {
        if (StringUtils.isEmpty(jsonArgs)) {
            return "";
        }

        String result = "";
        try {
            JSONObject json = new JSONObject(jsonArgs);
            result = json.optString(key);
        } catch (JSONException ex) {
            Log.e("JsonHelper", Log.getStackTraceString(ex));
        }

        return result;
    }

    /**
     * A failed put is logged and an object without the entry is returned, so the result is never
     * null. A null value leaves the object empty.
     */
    public static JSONObject createSingleJson(String key, String value) {
        JSONObject result = new JSONObject();
        try {
            result.put(key, value);
        } catch (JSONException ex) {
            Log.e("JsonHelper", Log.getStackTraceString(ex));
        }

        return result;
    }
}
