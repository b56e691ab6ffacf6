package unnamed;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

/**
 * Builds the explicit intents that start the app's own screens.
 */
public class IntentFactory {

    /** From a context that is no activity (the router's interceptors hold the application), the screen starts a task. */
    public static Intent create(Context context, Class<?> target) {
        Intent intent = new Intent(context, target);
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        return intent;
    }
}
