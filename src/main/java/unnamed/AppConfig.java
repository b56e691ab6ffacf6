package unnamed;

import com.cymevik.repayment.base.router.provider.AppProvider;
import com.cymevik.repayment.base.router.provider.MainProvider;

/**
 * The app's own intent actions (navigation, push and route links, a dismissed notification), its
 * channel, and the app and main providers (ProviderRouter).
 */
public final class AppConfig {

    /** Opens a page given by a route in the intent's data (CompatRouter, NavigateJumpActivity). */
    public static final String NAV_ACTION = "com.cymevik.aRepayment.action.NAVIGATE";

    /** A push message opened from its notification. */
    public static final String PUSH_ACTION = "com.cymevik.aRepayment.action.PUSH";

    /** A notification the user swiped away (NotificationDeleteReceiver). */
    public static final String NOTIFICATION_DELETE_ACTION = "com.cymevik.aRepayment.action.NOTIFICATION_DELETE";

    public static final String channel = AppUtils.getChannel();

    private AppConfig() {
    }

    public static AppProvider app() {
        return ProviderRouter.getAppProvider();
    }

    public static MainProvider getMainProvider() {
        return ProviderRouter.getMainProvider();
    }
}
