package unnamed;

import android.net.Uri;
import android.text.TextUtils;

import java.util.Arrays;
import java.util.List;

/**
 * Reading and dropping query parameters of urls.
 */
public final class UrlUtils {

    private UrlUtils() {
    }

    /**
     * The decoded value of the parameter, or null when the url is empty, not hierarchical or
     * has no such parameter.
     */
    public static String getQueryParameterFromUrl(String url, String key) {
        if (TextUtils.isEmpty(url) || TextUtils.isEmpty(key)) {
            return null;
        }
        try {
            return Uri.parse(url).getQueryParameter(key);
        } catch (UnsupportedOperationException e) {
            return null;
        }
    }

    /**
     * The same uri keeping every query parameter except the named ones (all their values go).
     */
    public static Uri keepQueryParameters(Uri uri, String... removedNames) {
        if (uri == null || uri.isOpaque()) {
            return uri;
        }
        List<String> removed = Arrays.asList(removedNames);
        Uri.Builder builder = uri.buildUpon().clearQuery();
        for (String name : uri.getQueryParameterNames()) {
            if (removed.contains(name)) {
                continue;
            }
            for (String value : uri.getQueryParameters(name)) {
                builder.appendQueryParameter(name, value);
            }
        }
        return builder.build();
    }
}
