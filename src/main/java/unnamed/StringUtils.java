package unnamed;

/**
 * Null-safe string checks and comparisons used across the app.
 */
public class StringUtils {

    protected StringUtils() {
    }

    public static boolean isEmpty(CharSequence text) {
        return text == null || text.length() == 0;
    }

    public static boolean isNotEmpty(CharSequence text) {
        return !isEmpty(text);
    }

    /**
     * Blank means null, empty or whitespace only.
     */
    public static boolean isBlank(CharSequence text) {
        if (text == null) {
            return true;
        }
        for (int i = 0; i < text.length(); i++) {
            if (!Character.isWhitespace(text.charAt(i))) {
                return false;
            }
        }
        return true;
    }

    public static boolean isNotBlank(CharSequence text) {
        return !isBlank(text);
    }

    public static boolean isBothEmpty(CharSequence first, CharSequence second) {
        return isEmpty(first) && isEmpty(second);
    }

    /**
     * Two nulls are equal; a null never equals a non-null.
     */
    public static boolean equals(CharSequence first, CharSequence second) {
        if (first == second) {
            return true;
        }
        if (first == null || second == null || first.length() != second.length()) {
            return false;
        }
        return first.toString().equals(second.toString());
    }

    public static boolean isEqual(CharSequence first, CharSequence second) {
        return equals(first, second);
    }

    public static boolean equalsText(CharSequence first, CharSequence second) {
        return equals(first, second);
    }

    /**
     * False when either side is null.
     */
    public static boolean contains(CharSequence text, CharSequence part) {
        if (text == null || part == null) {
            return false;
        }
        return text.toString().contains(part);
    }

    public static boolean startsWith(String text, String prefix) {
        if (text == null || prefix == null) {
            return false;
        }
        return text.startsWith(prefix);
    }

    public static String nullToEmpty(String text) {
        return text == null ? "" : text;
    }

    public static String emptyIfNull(String text) {
        return nullToEmpty(text);
    }

    /**
     * String.valueOf without the "null" text: a null object gives "".
     */
    public static String toSafeString(Object value) {
        return value == null ? "" : value.toString();
    }

    /**
     * Two urls are the same page when they are equal once a trailing slash is dropped from each
     * (WebView reports "https://host" as "https://host/"); two nulls count as the same.
     */
    public static boolean isSameUrl(String first, String second) {
        if (first == null || second == null) {
            return first == second;
        }
        return dropTrailingSlash(first).equals(dropTrailingSlash(second));
    }

    private static String dropTrailingSlash(String url) {
        return url.endsWith("/") ? url.substring(0, url.length() - 1) : url;
    }
}
