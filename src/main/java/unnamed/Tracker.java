package unnamed;

import android.app.Activity;

/**
 * Keeps the app's screens known to ActivityStack: each base activity registers itself as it is
 * created.
 */
public final class Tracker {

    private static final Tracker INSTANCE = new Tracker();

    private Tracker() {
    }

    public static Tracker getInstance() {
        return INSTANCE;
    }

    public void register(Activity activity) {
        ActivityStack.track(activity);
    }
}
