/*
 * Static logging hooks that take a message id, one or two key-value pairs, or nothing; each
 * returns without doing anything.
 */
package unnamed;

public final class Logger8 {
    public static void logMessage(String messageId) {

    }

    public static void logKeyValue(String key, Object value) {

    }

    public static void logKeyValues(String key1, Object value1, Object key2, Object value2) {

    }

    public static void logEvent() {

    }
}
