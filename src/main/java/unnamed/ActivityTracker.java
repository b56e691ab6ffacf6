/*
 * Keeps a map of live activities, keyed by class name plus hex hash code, and is registered as
 * application lifecycle callbacks through install. This lets getCurrentWindowManager reach the
 * window manager of the activity most recently created, started or resumed. Creation adds an
 * entry, destruction removes it, and pausing any activity cancels the held CustomToast.
 */
package unnamed;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.os.Bundle;
import android.util.ArrayMap;
import android.view.WindowManager;

/**
 * 用于追踪Activity的实用类
 */
public final class ActivityTracker implements Application.ActivityLifecycleCallbacks {
    /**
     * Entries are added only in onActivityCreated, so an activity created before install is never
     * found, even when it becomes current.
     */
    public final ArrayMap<String, Activity> activities = new ArrayMap<>();
    public final CustomToast subscription;

    public String currentKey;

    public ActivityTracker(CustomToast sub) {
        this.subscription = sub;
    }

    /**
     * Example: an instance of a.B whose hash code is 255 gets the key "a.B" followed by "ff".
     */
    public static String keyOf(Object obj) {
        return obj.getClass().getName() + Integer.toHexString(obj.hashCode());
    }

    public static WindowManager windowManagerOf(Activity activity) {
        return (WindowManager) activity.getSystemService(Context.WINDOW_SERVICE);
    }

    public static ActivityTracker install(CustomToast sub, Application application) {
        ActivityTracker tracker = new ActivityTracker(sub);
        application.registerActivityLifecycleCallbacks(tracker);
        return tracker;
    }

    /**
     * @return 返回当前的WindowManager对象
     * @throws NullPointerException 当前WindowManager对象为空
     */
    public WindowManager getCurrentWindowManager() throws NullPointerException {
        if (currentKey != null) {
            Activity activity = activities.get(currentKey);
            if (activity != null) return windowManagerOf(activity);
        }
        // Reached when nothing is current or the current key has no entry.
        throw new NullPointerException();
    }

    @Override
    public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
        currentKey = keyOf(activity);
        activities.put(currentKey, activity);
    }

    @Override
    public void onActivityStarted(Activity activity) {
        currentKey = keyOf(activity);
    }

    @Override
    public void onActivityResumed(Activity activity) {
        currentKey = keyOf(activity);
    }

    @Override
    public void onActivityPaused(Activity activity) {
        subscription.cancel();
    }

    @Override
    public void onActivityStopped(Activity activity) {
    }

    @Override
    public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
    }

    @Override
    public void onActivityDestroyed(Activity activity) {
        activities.remove(keyOf(activity));
        // Clears currentKey only when the destroyed activity was the current one. If A is created,
        // then B is created and destroyed, currentKey stays null until A starts or resumes again.
        if (keyOf(activity).equals(currentKey)) {
            currentKey = null;
        }
    }
}
