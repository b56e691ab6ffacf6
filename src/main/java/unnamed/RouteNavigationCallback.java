package unnamed;

import android.content.Context;

import com.alibaba.android.arouter.facade.Postcard;
import com.alibaba.android.arouter.facade.callback.NavigationCallback;

/**
 * ARouter's navigation callback with the context the route was opened from. Each outcome has a
 * form without the postcard to override; whatever the outcome, onNavigationDone runs last.
 */
public class RouteNavigationCallback implements NavigationCallback {

    public final Context context;

    public RouteNavigationCallback(Context context) {
        this.context = context;
    }

    @Override
    public void onFound(Postcard postcard) {
        onFound();
    }

    @Override
    public void onLost(Postcard postcard) {
        onLost();
    }

    @Override
    public void onArrival(Postcard postcard) {
        onArrival();
    }

    @Override
    public void onInterrupt(Postcard postcard) {
        onNavigationDone();
    }

    public void onFound() {
    }

    public void onLost() {
        TLogger.logDebug("RouteNavigationCallback", "No route found");
        onNavigationDone();
    }

    public void onArrival() {
        onNavigationDone();
    }

    /**
     * The route arrived, was interrupted or was not found.
     */
    public void onNavigationDone() {
    }
}
