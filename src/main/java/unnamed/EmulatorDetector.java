/*
 * Reports whether the app seems to run on an emulator or a test build by checking build properties
 * and the network operator name. Any single match returns true.
 */
package unnamed;

import android.content.Context;
import android.os.Build;
import android.telephony.TelephonyManager;

public class EmulatorDetector {
    public static boolean isEmulator() {
        // The checks short-circuit from left to right, so the telephony lookup, which needs the
        // app context, runs only when no build property matched. A fingerprint containing
        // test-keys also counts, so devices with test-signed builds report true as well.
        if (Build.FINGERPRINT.startsWith("generic")
                || Build.FINGERPRINT.toLowerCase().contains("vbox")
                || Build.FINGERPRINT.toLowerCase().contains("test-keys") //test-key
                || Build.MODEL.contains("google_sdk") // emulator
                || Build.MODEL.contains("Emulator") //emulator
                || "unknown".equalsIgnoreCase(Build.SERIAL) || "android".equalsIgnoreCase(Build.SERIAL) //checkSerial
                || Build.MODEL.contains("Android SDK built for x86") // checkAndroidSDK
                || Build.MANUFACTURER.contains("Genymotion")
                || (Build.BRAND.startsWith("generic") && Build.DEVICE.startsWith("generic"))
                || "google_sdk".equals(Build.PRODUCT)
                || "android".equalsIgnoreCase(((TelephonyManager) AppContext.getContext().getSystemService(Context.TELEPHONY_SERVICE)).getNetworkOperatorName())
        ) {
            return true;
        }
        return false;
    }

}
