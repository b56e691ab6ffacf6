package unnamed;

import android.content.Context;

/**
 * RouteNavigationCallback under the name the splash screen uses.
 */
public class NavigationCallback extends RouteNavigationCallback {

    public NavigationCallback(Context context) {
        super(context);
    }
}
