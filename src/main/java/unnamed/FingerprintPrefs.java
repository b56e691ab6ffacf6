package unnamed;

/**
 * The fingerprint prompt's count of failed attempts, kept in the app's preferences so that the
 * limit covers attempts over several prompts until a success resets it.
 */
public final class FingerprintPrefs {

    private static final String KEY_FINGERPRINT_FAIL_COUNT = "fingerprint_fail_count";

    private FingerprintPrefs() {
    }

    public static int getSavedFailCount() {
        return UserSession.getIntPref(KEY_FINGERPRINT_FAIL_COUNT, 0);
    }

    public static void saveFailCount(int failCount) {
        UserSession.setIntPref(KEY_FINGERPRINT_FAIL_COUNT, failCount);
    }
}
