package unnamed;

import android.app.Activity;

/**
 * Finishes an activity unless it is gone or already finishing.
 */
public final class ActivityUtils {

    private ActivityUtils() {
    }

    public static void finishActivity(Activity activity) {
        if (activity != null && !activity.isFinishing()) {
            activity.finish();
        }
    }

    public static void finish(Activity activity) {
        finishActivity(activity);
    }
}
