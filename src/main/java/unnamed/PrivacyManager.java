package unnamed;

/**
 * Whether the user has accepted the privacy policy, kept across launches (SplashActivity asks on
 * start and records the agreement; AppBootstrap records it when AppProviderImpl finishes a start-up
 * that skipped the splash).
 */
public final class PrivacyManager {

    private static final String KEY_PRIVACY_AGREED = "key_privacy_protocol_agreed";

    private PrivacyManager() {
    }

    public static boolean isPrivacyAgreed() {
        return PrefsUtil.getPrefForApp(KEY_PRIVACY_AGREED, Boolean.FALSE).booleanValue();
    }

    public static void agreePrivacy() {
        PrefsUtil.putPrefForApp(KEY_PRIVACY_AGREED, true);
    }
}
