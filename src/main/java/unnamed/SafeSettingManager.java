package unnamed;

import com.cymevik.aRepayment.ui.password.model.SafeSettingProfile;

/**
 * The app lock settings of the current install, as the lock screens and the router read them.
 */
public final class SafeSettingManager {

    private static volatile boolean checkForbidden;

    private SafeSettingManager() {
    }

    /**
     * The stored settings, or null before the user ever set the lock.
     */
    public static SafeSettingProfile getProfile() {
        return DataCenter.Companion.getInstance().getOrLoad("key_main_safe_setting");
    }

    public static SafeSettingProfile getSafeSettingProfile() {
        return getProfile();
    }

    /**
     * The next lock check passes without the lock (the user only left for the camera or gallery).
     */
    public static void forbidCheckOnce() {
        checkForbidden = true;
    }

    /**
     * True when a gesture password is set, except once after forbidCheckOnce.
     */
    public static boolean isLockRequired() {
        if (checkForbidden) {
            checkForbidden = false;
            return false;
        }
        SafeSettingProfile profile = getProfile();
        return profile != null && profile.isLocusEnable();
    }
}
