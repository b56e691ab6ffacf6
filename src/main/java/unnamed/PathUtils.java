package unnamed;

import android.content.Context;

/**
 * Where the app keeps its private data.
 */
public class PathUtils {

    /** The app's data directory with a trailing separator, e.g. /data/data/&lt;package&gt;/. */
    public static String getDataRoot(Context context) {
        return context.getApplicationInfo().dataDir + "/";
    }
}
