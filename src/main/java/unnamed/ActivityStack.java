package unnamed;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * The activities of the process that are alive, oldest first; the last one is the activity the
 * user saw last (the last created or resumed). The application registers it once at start.
 */
public final class ActivityStack implements Application.ActivityLifecycleCallbacks {

    private static final List<Activity> ACTIVITIES = new CopyOnWriteArrayList<>();
    private static final ActivityStack CALLBACKS = new ActivityStack();

    private ActivityStack() {
    }

    public static void register(Application application) {
        application.unregisterActivityLifecycleCallbacks(CALLBACKS);
        application.registerActivityLifecycleCallbacks(CALLBACKS);
    }

    /**
     * Puts an activity on the stack that was created before the stack was registered (it is
     * then tracked like the others until it is destroyed).
     */
    static void track(Activity activity) {
        register(activity.getApplication());
        if (!ACTIVITIES.contains(activity)) {
            ACTIVITIES.add(activity);
        }
    }

    /** A copy: finishing activities while walking it is safe. */
    public static List<Activity> getActivities() {
        return new ArrayList<>(ACTIVITIES);
    }

    /** Null when no activity is alive. */
    public static Activity getTopActivity() {
        int size = ACTIVITIES.size();
        return size == 0 ? null : ACTIVITIES.get(size - 1);
    }

    @Override
    public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
        ACTIVITIES.remove(activity);
        ACTIVITIES.add(activity);
    }

    @Override
    public void onActivityStarted(Activity activity) {
    }

    @Override
    public void onActivityResumed(Activity activity) {
        if (getTopActivity() != activity && ACTIVITIES.remove(activity)) {
            ACTIVITIES.add(activity);
        }
    }

    @Override
    public void onActivityPaused(Activity activity) {
    }

    @Override
    public void onActivityStopped(Activity activity) {
    }

    @Override
    public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
    }

    @Override
    public void onActivityDestroyed(Activity activity) {
        ACTIVITIES.remove(activity);
    }
}
