package unnamed;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;

/**
 * Returns to the home page.
 */
public class HomeNavigator {

    /**
     * Opens the home page after delayMillis, so the calling page can finish first.
     */
    public static void goHome(Activity activity, long delayMillis) {
        new Handler(Looper.getMainLooper()).postDelayed(() -> AppRouter.openMain(activity), delayMillis);
    }
}
