package unnamed;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.os.Bundle;

import java.lang.ref.WeakReference;

/**
 * The application and its process-wide start-up state, set once by ApplicationLifecycleDelegate when
 * the process starts.
 */
public final class AppContext {

    public static Application application;

    public static Context context;

    /**
     * Set when the user accepts the privacy policy in this process (SplashActivity, AppProviderImpl).
     */
    private static volatile boolean privacyAgreed;

    /** Activities started and not yet stopped; the app is in the foreground while this is above 0. */
    private static int startedActivities;

    private static WeakReference<Activity> currentActivity = new WeakReference<>(null);

    private AppContext() {
    }

    public static void init(Application app) {
        application = app;
        context = app.getApplicationContext();
        app.registerActivityLifecycleCallbacks(new Application.ActivityLifecycleCallbacks() {
            @Override
            public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
                currentActivity = new WeakReference<>(activity);
            }

            @Override
            public void onActivityStarted(Activity activity) {
                startedActivities++;
            }

            @Override
            public void onActivityResumed(Activity activity) {
                currentActivity = new WeakReference<>(activity);
            }

            @Override
            public void onActivityPaused(Activity activity) {
            }

            @Override
            public void onActivityStopped(Activity activity) {
                startedActivities--;
            }

            @Override
            public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
            }

            @Override
            public void onActivityDestroyed(Activity activity) {
                if (currentActivity.get() == activity) {
                    currentActivity = new WeakReference<>(null);
                }
            }
        });
    }

    public static boolean isAppForeground() {
        return startedActivities > 0;
    }

    public static boolean isForeground() {
        return isAppForeground();
    }

    /**
     * The activity last created or resumed, while it is not destroyed; else null.
     */
    public static Activity getCurrentActivity() {
        return currentActivity.get();
    }

    /**
     * Page tracking (BaseActivity) runs only after the privacy policy is accepted.
     */
    public static boolean isTrackingEnabled() {
        return privacyAgreed;
    }

    public static Context getContext() {
        return context;
    }

    public static Context getAppContext() {
        return context;
    }

    public static boolean isPrivacyAgreed() {
        return privacyAgreed;
    }

    public static void setPrivacyAgreed(boolean agreed) {
        privacyAgreed = agreed;
    }

    /**
     * Device and network queries (MethodProxy) are allowed only after the privacy policy is accepted.
     */
    public static boolean isQueryAllowed() {
        return privacyAgreed;
    }
}
