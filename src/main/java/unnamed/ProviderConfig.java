package unnamed;

import android.content.Context;

/**
 * The authority of the app's own file provider (the one FileProviderUtil hands its camera and
 * picked files out through).
 */
public final class ProviderConfig {

    private ProviderConfig() {
    }

    public static String getAuthority(Context context) {
        return context.getPackageName() + ".fileprovider";
    }
}
