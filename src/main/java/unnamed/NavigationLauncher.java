package unnamed;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

/**
 * Starts a ready-made intent (the home page, a deep link's target, a pushed message's target).
 */
public class NavigationLauncher {

    /**
     * From a context that is not an activity (the application, a service) the page opens in a new
     * task, as Android requires.
     */
    public static void launch(Context context, Intent intent) {
        if (context == null || intent == null) {
            return;
        }
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }
}
