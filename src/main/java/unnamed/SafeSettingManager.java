package unnamed;

import android.text.TextUtils;

import com.cymevik.aRepayment.ui.password.model.SafeSettingProfile;

/**
 * The app lock settings of the current install, as the lock screens and the router read them.
 */
public final class SafeSettingManager {

    private static volatile boolean checkForbidden;

    private SafeSettingManager() {
    }

    private static final String KEY_LOCUS_ERROR_COUNT = "locus_error_count";

    /**
     * The stored settings. Before the user ever set the lock, the default that the gesture settings
     * screen makes (no pattern, fingerprint off, path shown) is put in the in-memory cache, so the
     * lock screens that change it find one.
     */
    public static SafeSettingProfile getProfile() {
        SafeSettingProfile profile = DataCenter.Companion.getInstance().getOrLoad("key_main_safe_setting");
        if (profile == null) {
            profile = new SafeSettingProfile(false, null, true);
            DataCenter.Companion.getInstance().putCache("key_main_safe_setting", profile);
        }
        return profile;
    }

    /**
     * True when the drawn pattern is the stored gesture password.
     */
    public static boolean verifyLocusPwd(String inputPass) {
        String locusPwd = getProfile().getLocusPwd();
        return !TextUtils.isEmpty(locusPwd) && locusPwd.equals(inputPass);
    }

    /**
     * The unlock screen's count of wrong patterns, kept in the app's preferences.
     */
    public static void saveErrorCount(int errorCount) {
        UserSession.setIntPref(KEY_LOCUS_ERROR_COUNT, errorCount);
    }

    public static int getErrorCount() {
        return UserSession.getIntPref(KEY_LOCUS_ERROR_COUNT, 0);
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
        return getProfile().isLocusEnable();
    }
}
