package unnamed;

/**
 * When the splash ad was last shown, kept across launches: the splash skips its ad while the last
 * one is more recent than the configured interval.
 */
public final class AdTimestamps {

    private static final String KEY_LAST_SHOWN_TIME = "splash_ad_last_shown_time";

    private AdTimestamps() {
    }

    /**
     * 0 before any ad was shown.
     */
    public static long getLastShownTime() {
        return PrefsUtil.getPrefForApp(KEY_LAST_SHOWN_TIME, 0L);
    }

    public static void setLastShownTime(long time) {
        PrefsUtil.putPrefForApp(KEY_LAST_SHOWN_TIME, time);
    }
}
