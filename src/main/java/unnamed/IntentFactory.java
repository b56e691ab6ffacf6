package unnamed;

import android.content.Context;
import android.content.Intent;

/**
 * Builds the explicit intents that start the app's own screens.
 */
public class IntentFactory {

    public static Intent create(Context context, Class<?> target) {
        return new Intent(context, target);
    }
}
