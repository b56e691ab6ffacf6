/*
 * Static pass-through to configuration lookups. getDefaultInt and getString read from
 * ConfigDefaults. Every other getter hands all of its arguments unchanged to the ConfigValues
 * method of the same name and returns that result.
 */
package unnamed;

public final class ConfigFacade {

    public static final int getDefaultInt() {
        return ConfigDefaults.getDefaultInt();
    }

    public static final int getInt(String key, int x, int y, int z) {
        return ConfigValues.getInt(key, x, y, z);
    }

    public static final long getLong(String key, long x, long y, long z) {
        return ConfigValues.getLong(key, x, y, z);
    }

    /**
     * Unlike getStringOr, this takes no fallback and reads ConfigDefaults rather than
     * ConfigValues.
     */
    public static final String getString(String key) {
        return ConfigDefaults.getDefaultString(key);
    }

    public static final String getStringOr(String key, String fallback) {
        return ConfigValues.getStringOr(key, fallback);
    }

    public static final boolean getBoolean(String key, boolean fallback) {
        return ConfigValues.getBoolean(key, fallback);
    }

    public static int getIntWithSource(String key, int x, int y, int z, int config, Object src) {
        return ConfigValues.getIntWithSource(key, x, y, z, config, src);
    }

    public static long getLongWithSource(String key, long x, long y, long z, int config, Object src) {
        return ConfigValues.getLongWithSource(key, x, y, z, config, src);
    }
}
