package unnamed;

/**
 * The settings the router reads when it rewrites or checks a route (CompatRouter.getConfig()).
 */
public class RouterConfig {

    private static final RouterConfig INSTANCE = new RouterConfig();

    public static RouterConfig getInstance() {
        return INSTANCE;
    }

    /**
     * True when the user has set the app lock, so routes marked for it pass the lock screen first.
     */
    public boolean isAppPasswordSet() {
        return CompatRouter.getRouterParam2().isLockEnabled();
    }

    /**
     * The H5 page of the user's loans that /app/myLoan opens.
     */
    public String getMyLoanUrl() {
        return UrlConfig2.getInstance().getLoanItemsUrl();
    }

    /**
     * The H5 page /app/applycard opens when the route names none.
     */
    public String getUrl() {
        return UrlConfig2.getInstance().getActivityUrl();
    }
}
