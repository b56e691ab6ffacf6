package unnamed;

import android.app.Application;
import android.content.Context;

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

    private AppContext() {
    }

    public static void init(Application app) {
        application = app;
        context = app.getApplicationContext();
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
