package unnamed;

/**
 * Whether the install event was sent: the splash sends it on the first start only.
 */
public final class InstallTracker {

    private static final String KEY_INSTALL_REPORTED = "install_reported";

    private InstallTracker() {
    }

    public static boolean isInstallReported() {
        return PrefsUtil.getPrefForApp(KEY_INSTALL_REPORTED, Boolean.FALSE);
    }

    public static void setInstallReported(boolean reported) {
        PrefsUtil.putPrefForApp(KEY_INSTALL_REPORTED, reported);
    }
}
