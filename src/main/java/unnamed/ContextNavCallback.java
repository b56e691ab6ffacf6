package unnamed;

import android.content.Context;

/**
 * RouteNavigationCallback under the name the pass-through screen uses.
 */
public class ContextNavCallback extends RouteNavigationCallback {

    public ContextNavCallback(Context context) {
        super(context);
    }
}
