package unnamed;

import android.content.Context;

import org.json.JSONObject;

/**
 * One value of the client description (AppUtils.getClientInfo: platform, osVersion, model,
 * version, channel) by its key, for a page's batch query; an unknown key gives null.
 */
public final class ClientInfoHelper {

    private ClientInfoHelper() {
    }

    public static Object getInfoByType(Context context, String type) throws Exception {
        return new JSONObject(AppUtils.getClientInfo()).opt(type);
    }
}
