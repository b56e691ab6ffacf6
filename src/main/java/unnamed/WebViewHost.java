package unnamed;

import android.app.Activity;

import java.lang.ref.WeakReference;

/**
 * The activity a web view's client works for (to start screens, finish the page, show dialogs).
 * It is held weakly: once the activity is gone, getActivity returns null.
 */
public final class WebViewHost {

    private final WeakReference<Activity> activity;

    private WebViewHost(Activity activity) {
        this.activity = new WeakReference<>(activity);
    }

    public static WebViewHost create(Activity activity) {
        return new WebViewHost(activity);
    }

    public static WebViewHost from(Activity activity) {
        return create(activity);
    }

    public static WebViewHost forActivity(Activity activity) {
        return create(activity);
    }

    public Activity getActivity() {
        return activity.get();
    }
}
