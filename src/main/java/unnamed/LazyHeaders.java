/*
 * Immutable HTTP headers for Glide, mapping each name to a list of HeaderValue sources. getHeaders
 * joins each list into one comma-separated string on first use and caches the map, so the sources
 * are read once per instance. Equality and hashing use the source lists, not the joined strings.
 * Builder starts from a default map holding a sanitized User-Agent taken from the http.agent
 * system property.
 */
package unnamed;

import com.bumptech.glide.load.model.Headers;

import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.annotation.VisibleForTesting;

import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public final class LazyHeaders implements Headers {
    public final Map<String, List<HeaderValue>> headers;
    /**
     * Filled once under double-checked locking; volatile makes the published map visible to other
     * threads.
     */
    public volatile Map<String, String> cachedHeaders;

    public LazyHeaders(Map<String, List<HeaderValue>> headers) {
        // A read-only view of the caller's map, not a copy, so later changes to that map still
        // affect equals and any not-yet-computed headers.
        this.headers = Collections.unmodifiableMap(headers);
    }

    @Override
    public Map<String, String> getHeaders() {
        if (cachedHeaders == null) {
            synchronized (this) {
                if (cachedHeaders == null) {
                    cachedHeaders = Collections.unmodifiableMap(computeHeaders());
                }
            }
        }
        return cachedHeaders;
    }

    @NonNull
    public final String joinHeaderValues(@NonNull List<HeaderValue> headerFactories) {
        StringBuilder sb = new StringBuilder();
        int size = headerFactories.size();
        for (int i = 0; i < size; i++) {
            HeaderValue headerFactory = headerFactories.get(i);
            String headerValue = headerFactory.getValue();
            // Empty values are skipped; e.g. values "a" and "b" give "a,b".
            if (!TextUtils.isEmpty(headerValue)) {
                sb.append(headerValue);
                if (i != headerFactories.size() - 1) {
                    sb.append(',');

                }
            }
        }
        return sb.toString();
    }

    public final Map<String, String> computeHeaders() {
        Map<String, String> result = new HashMap<>();
        for (Map.Entry<String, List<HeaderValue>> entry : headers.entrySet()) {
            String value = joinHeaderValues(entry.getValue());
            // A header whose values are all empty is left out of the result.
            if (!TextUtils.isEmpty(value)) {
                result.put(entry.getKey(), value);
            }
        }
        return result;
    }

    @Override
    public boolean equals(Object o) {
        if (o instanceof LazyHeaders) {
            LazyHeaders other = (LazyHeaders) o;
            return headers.equals(other.headers);
        }
        return false;
    }

    @Override
    public int hashCode() {
        return headers.hashCode();
    }

    @Override
    public String toString() {
        return "LazyHeaders{" +
                "headers=" + headers +
                '}';
    }

    public static final class Builder {
        public static final String DEFAULT_USER_AGENT = defaultUserAgent();
        public static final Map<String, List<HeaderValue>> DEFAULT_HEADERS;

        static {
            Map<String, List<HeaderValue>> defaultHeaders = new HashMap<>(2);
            // With no usable agent string, the defaults are an empty map.
            if (!TextUtils.isEmpty(DEFAULT_USER_AGENT)) {
                defaultHeaders.put("User-Agent", Collections.singletonList(
                        (HeaderValue) new StringHeader(DEFAULT_USER_AGENT)));
            }
            DEFAULT_HEADERS = Collections.unmodifiableMap(defaultHeaders);
        }

        public Map<String, List<HeaderValue>> headers = DEFAULT_HEADERS;
        public boolean copyOnWrite = true;
        public boolean defaultsEnabled = true;

        @VisibleForTesting
        public static String defaultUserAgent() {
            // A null or empty property is returned unchanged.
            String defaultUserAgent = System.getProperty("http.agent");
            if (TextUtils.isEmpty(defaultUserAgent)) {
                return defaultUserAgent;
            }
            int length = defaultUserAgent.length();
            StringBuilder sb = new StringBuilder(defaultUserAgent.length());
            for (int i = 0; i < length; i++) {
                char c = defaultUserAgent.charAt(i);
                // Keeps tab and printable ASCII from 0x20 to 0x7E and turns any other character
                // into '?', e.g. "Dalvik é" becomes "Dalvik ?".
                if ((c > '\u001F' || c == '\t') && c < '\u007f') {
                    sb.append(c);
                } else {
                    sb.append('?');
                }
            }
            return sb.toString();
        }

        /**
         * Wraps the builder's current map, which is DEFAULT_HEADERS unless replaced.
         */
        public LazyHeaders build() {
            copyOnWrite = true;
            return new LazyHeaders(headers);
        }
    }

    /**
     * A fixed header value; two instances are equal when their strings are equal.
     */
    public static final class StringHeader implements HeaderValue {
        @NonNull public final String value;

        public StringHeader(@NonNull String value) {
            this.value = value;
        }

        @Override
        public String getValue() {
            return value;
        }

        @Override
        public boolean equals(Object o) {
            if (o instanceof StringHeader) {
                StringHeader other = (StringHeader) o;
                return value.equals(other.value);
            }
            return false;
        }

        @Override
        public int hashCode() {
            return value.hashCode();
        }

        @Override
        public String toString() {
            return "StringHeaderFactory{"
                    + "value='" + value + '\''
                    + '}';
        }
    }
}
