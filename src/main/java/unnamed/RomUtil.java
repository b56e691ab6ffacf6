package unnamed;

import android.os.Build;

/**
 * Which phone maker's system the app runs on, from {@link Build#MANUFACTURER}.
 */
public final class RomUtil {

    private RomUtil() {
    }

    /**
     * Huawei and Honor phones ship Huawei Mobile Services.
     */
    public static boolean isHmsRom() {
        return "huawei".equalsIgnoreCase(Build.MANUFACTURER) || "honor".equalsIgnoreCase(Build.MANUFACTURER);
    }

    public static boolean isMiui() {
        return "xiaomi".equalsIgnoreCase(Build.MANUFACTURER);
    }
}
