/*
 * Keeps one static instance whose public, writable cachedValue stays null until something assigns
 * it.
 */
package unnamed;

public class CachedHolder {
    public String cachedValue;

    public static CachedHolder INSTANCE = new CachedHolder();

    public static CachedHolder getInstance(){
        return INSTANCE;
    }

    public String getCachedValue(){
        return cachedValue;
    }
}
