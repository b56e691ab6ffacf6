package unnamed;

import android.app.Activity;

/**
 * Keeps the app's screens known to ActivityStack: each base activity registers itself as it is
 * created.
 */
public final class Tracker {

    private static final Tracker INSTANCE = new Tracker();

    private EventSink sink;

    private Tracker() {
    }

    /**
     * Sets where the tracker's events go and opens it; null leaves the tracker without one.
     */
    public static void init(EventSink sink) {
        INSTANCE.sink = sink;
        if (sink != null) {
            sink.open();
        }
    }

    public static Tracker getInstance() {
        return INSTANCE;
    }

    public void register(Activity activity) {
        ActivityStack.track(activity);
    }
}
