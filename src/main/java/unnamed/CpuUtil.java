/*
 * Returns how many processors the Java runtime reports as available; the value can differ between
 * calls.
 */
package unnamed;

public final class CpuUtil {
    public static int getCpuCount() {
        return Runtime.getRuntime().availableProcessors();
    }
}
