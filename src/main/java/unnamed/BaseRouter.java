package unnamed;

import android.net.Uri;
import android.text.TextUtils;

/**
 * The links the app's web pages open: an app link that opens a web page (fenritra://app/...?url=)
 * stands for the page it names.
 */
public final class BaseRouter {

    private static final String APP_LINK = "fenritra://app/";

    private BaseRouter() {
    }

    /** The page an app link names in its url parameter; any other url as it is. */
    public static String normalize(String url) {
        if (url == null || !url.startsWith(APP_LINK)) {
            return url;
        }
        String target = UrlUtil.getQueryParameterOrDecode(Uri.parse(url), "url", true);
        return TextUtils.isEmpty(target) ? url : target;
    }

    /** The url for the log, with its query values decoded. */
    public static String format(String url) {
        return url == null ? null : Uri.decode(url);
    }
}
