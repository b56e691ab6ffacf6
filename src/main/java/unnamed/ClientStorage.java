package unnamed;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * Values a web page keeps on the device (setDataToClient / getCacheData), one preferences file a
 * store name.
 */
public final class ClientStorage {

    private final SharedPreferences preferences;

    private ClientStorage(SharedPreferences preferences) {
        this.preferences = preferences;
    }

    public static ClientStorage open(Context context, String name) {
        return new ClientStorage(context.getSharedPreferences(name, Context.MODE_PRIVATE));
    }

    public void put(String key, String value) {
        preferences.edit().putString(key, value).apply();
    }

    /** The value kept under the key, or "" when none is. */
    public String get(String key) {
        return preferences.getString(key, "");
    }
}
