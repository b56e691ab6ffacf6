/*
 * Static helpers for http(s) addresses on Android: they append query text or parameters, read a
 * parameter from an address that may be fully encoded, and drop named parameters. All three
 * readers go through getQueryParameterOrDecode and return an empty string instead of null when
 * nothing is found.
 */
package unnamed;

import android.net.Uri;
import android.text.TextUtils;
import android.util.Log;
import android.webkit.URLUtil;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import java.net.MalformedURLException;
import java.net.URL;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.Map;
import java.util.Set;

public final class UrlUtil {
    @NonNull
    public static String appendQuery(@NonNull String url, @NonNull String morequery) {
        // Non-http(s) input and empty extra text come back unchanged, as does an address that
        // java.net.URL cannot parse.
        if (!URLUtil.isHttpsUrl(url) && !URLUtil.isHttpUrl(url)) {
            return url;
        }
        if (StringUtils.isEmpty(morequery)) {
            return url;
        }
        if (!morequery.startsWith("&")) {
            morequery = "&" + morequery;
        }
        Uri uri = Uri.parse(url);
        String fragment = uri.getFragment();
        URL parsedUrl = null;
        try {
            parsedUrl = new URL(url);
        } catch (MalformedURLException e) {
            Log.e("UrlUtil", Log.getStackTraceString(e));
        }
        if (parsedUrl != null) {
            String protocol = parsedUrl.getProtocol();
            // getAuthority keeps the user info and port, so both survive the rebuild.
            String authority = parsedUrl.getAuthority();
            String path = parsedUrl.getPath();
            String query = parsedUrl.getQuery();
            if (query == null) {
                query = "";
            }
            url = protocol + "://" + authority + path + "?" + query + morequery;
            if (StringUtils.isNotEmpty(fragment)) {
                url = url + "#" + fragment;
            }
        }
        return url;
    }

    @Nullable
    public static String getQueryParameter(@NonNull Uri uri, @Nullable String key) {
        return getQueryParameterOrDecode(uri, key, false);
    }

    @Nullable
    public static String getQueryParameterOrDecode(@NonNull Uri uri, @Nullable String key, boolean decodeSecondUrl) {
        Uri targetUri = uri;
        String uriStr = uri.toString();
        // A missing scheme is taken to mean the whole address was percent-encoded, so it is
        // decoded once and parsed again.
        if (StringUtils.isEmpty(uri.getScheme())) {
            targetUri = Uri.parse(Uri.decode(uriStr));
        }
        String decodeValue = "";
        // Opaque addresses such as mailto: have no query to read, so they give the empty result.
        if (StringUtils.isNotEmpty(targetUri.getScheme()) && targetUri.isHierarchical()) {
            decodeValue = targetUri.getQueryParameter(key);
        }
        if (decodeSecondUrl && StringUtils.isNotEmpty(decodeValue) && StringUtils.isEmpty(Uri.parse(decodeValue).getScheme())) {
            Uri innerUri = Uri.parse(Uri.decode(decodeValue));
            if (StringUtils.isNotEmpty(innerUri.getScheme()) && innerUri.isHierarchical()) {
                decodeValue = innerUri.toString();
            }
        }
        return !StringUtils.isEmpty(decodeValue) ? decodeValue : "";
    }

    public static String getQueryParameterFromUrl(@Nullable String url, @Nullable String key) {
        // An empty url or key returns an empty string at once, and inner addresses are never
        // decoded here.
        if (TextUtils.isEmpty(url) || TextUtils.isEmpty(key)) {
            return "";
        }
        return getQueryParameterOrDecode(Uri.parse(url), key, false);
    }

    @Nullable
    public static String appendQueryParams(@NonNull String url, Map<String, String> params) {
        String result = url;
        if (!StringUtils.isEmpty(url) && params != null && params.size() > 0) {
            Uri uri = Uri.parse(url);
            ArrayList<String> keySet = new ArrayList<>(params.keySet());
            Uri.Builder builder = uri.buildUpon();
            Iterator<String> it = keySet.iterator();
            while (it.hasNext()) {
                String key = it.next();
                if (uri.getQueryParameter(key) == null) {
                    builder.appendQueryParameter(key, params.get(key));
                }
            }
            result = builder.build().toString();
            return result;
        }
        return result;
    }

    // Rebuilds the query without the given keys (compared case-insensitively).
    @Nullable
    public static Uri removeQueryParameters(@Nullable Uri uri, @NonNull String... targetKeys) {
        if (uri == null || targetKeys.length <= 0) {
            return uri;
        }
        // Needs a hierarchical Uri, since getQueryParameterNames throws for an opaque one. Each
        // kept name is added back once through getQueryParameter, so only its first value
        // survives.
        Set<String> keys = uri.getQueryParameterNames();
        Uri.Builder builder = uri.buildUpon().clearQuery();
        for (String key : keys) {
            boolean isContain = false;
            int length = targetKeys.length;
            int i = 0;
            while (true) {
                if (i >= length) {
                    break;
                }
                String targetKey = targetKeys[i];
                if (!StringUtils.isNotEmpty(targetKey) || !targetKey.equalsIgnoreCase(key)) {
                    i++;
                } else {
                    isContain = true;
                    break;
                }
            }
            if (!isContain) {
                builder.appendQueryParameter(key, uri.getQueryParameter(key));
            }
        }
        return builder.build();
    }
}
