/*
 * Bridges the Application's activity lifecycle events to the abstract LifecycleCallbacks class.
 * register hands a callback to the LifecycleRegistry, which wraps it in an
 * Application.ActivityLifecycleCallbacks adapter that forwards each event to the matching method
 * ending in 2. The registry registers that adapter with the Application and keeps it in a set, so
 * unregister can later remove every adapter it added.
 */
package unnamed;

import android.annotation.TargetApi;
import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.os.Build;
import android.os.Bundle;

import java.util.HashSet;
import java.util.Set;

public class LifecycleManager {
    public final Application application;
    /**
     * Public and non-final: register and unregister both test it for null, so clearing it makes
     * register return false and unregister do nothing.
     */
    public LifecycleRegistry callbackRegistry;

    public LifecycleManager(Context context) {
        // The cast requires the application context to be an Application; a null context result
        // passes the cast and leaves application null, which makes addCallback, and so register,
        // return false.
        this.application = (Application) context.getApplicationContext();
        this.callbackRegistry = new LifecycleRegistry(application);
    }

    public boolean register(LifecycleCallbacks callback) {
        return callbackRegistry != null && LifecycleRegistry.registerCallback(callbackRegistry, callback);
    }

    public void unregister() {
        if (callbackRegistry != null) {
            LifecycleRegistry.removeAllCallbacks(callbackRegistry);
        }
    }

    /**
     * Subclasses must implement the created, started and resumed hooks; the stopped, save-state,
     * paused and destroyed hooks default to empty bodies.
     */
    public abstract static class LifecycleCallbacks {
        public abstract void onActivityCreated2(Activity activity, Bundle savedInstanceState);

        public abstract void onActivityStarted2(Activity activity);

        public abstract void onActivityResumed2(Activity activity);

        public void onActivityStopped2(Activity activity) { }

        public void onActivitySaveInstanceState2(Activity activity, Bundle savedInstanceState) { }

        public void onActivityPaused2(Activity activity) { }

        public void onActivityDestroyed2(Activity activity) { }
    }

    public static class LifecycleRegistry {
        /**
         * Holds every adapter handed to the Application; these references are what unregisterAll
         * needs to remove them again.
         */
        public final Set<Application.ActivityLifecycleCallbacks> callbacks = new HashSet<>();
        public final Application application;

        public LifecycleRegistry(Application application) {
            this.application = application;
        }

        /**
         * Static forwarders to the instance methods, used by LifecycleManager.register and
         * unregister.
         */
        public static boolean registerCallback(LifecycleRegistry instance, LifecycleCallbacks callback) {
            return instance.addCallback(callback);
        }

        public static void removeAllCallbacks(LifecycleRegistry instance) {
            instance.unregisterAll();
        }

        @TargetApi(Build.VERSION_CODES.ICE_CREAM_SANDWICH)
        public final void unregisterAll() {
            for (Application.ActivityLifecycleCallbacks cb : callbacks) {
                application.unregisterActivityLifecycleCallbacks(cb);
            }
        }

        /**
         * TargetApi marks the activity lifecycle callback APIs, which exist from API level 14.
         */
        @TargetApi(Build.VERSION_CODES.ICE_CREAM_SANDWICH)
        public final boolean addCallback(final LifecycleCallbacks callback) {
            if (application != null) {
                // A new adapter is created per call, so registering the same LifecycleCallbacks
                // twice adds two distinct adapters to the HashSet and each event reaches it twice.
                Application.ActivityLifecycleCallbacks lifecycleCallback = new Application.ActivityLifecycleCallbacks() {
                    @Override
                    public void onActivityStopped(Activity activity) {
                        callback.onActivityStopped2(activity);
                    }

                    @Override
                    public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
                        callback.onActivitySaveInstanceState2(activity, outState);
                    }

                    @Override
                    public void onActivityStarted(Activity activity) {
                        callback.onActivityStarted2(activity);
                    }

                    @Override
                    public void onActivityResumed(Activity activity) {
                        callback.onActivityResumed2(activity);
                    }

                    @Override
                    public void onActivityPaused(Activity activity) {
                        callback.onActivityPaused2(activity);
                    }

                    @Override
                    public void onActivityDestroyed(Activity activity) {
                        callback.onActivityDestroyed2(activity);
                    }

                    @Override
                    public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
                        callback.onActivityCreated2(activity, savedInstanceState);
                    }
                };

                // The adapter is registered before it is stored, and true is returned only on this
                // path.
                application.registerActivityLifecycleCallbacks(lifecycleCallback);

                callbacks.add(lifecycleCallback);
                return true;
            } else {
                return false;
            }
        }
    }
}
