package unnamed;

import android.content.Context;
import android.net.Uri;
import android.content.Intent;

/**
 * The intent that opens a link through the app's own router (CompatRouter's pass-through screen),
 * or null when the link is not one the router opens.
 */
public final class UrlRouteManager {
    private UrlRouteManager() {
    }

    public static Intent resolveUriIntent(Context context, Uri uri) {
        if (uri == null || !CompatRouter.needsRouting(uri)) {
            return null;
        }
        Intent intent = CompatRouter.parseIntent(uri);
        intent.setPackage(context.getPackageName());
        return intent;
    }
}
