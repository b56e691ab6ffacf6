package unnamed;

/**
 * What the main module tells the router about the app: its link host, the signed-in user, whether
 * the app lock is on and where to sign in (MainProvider.getRouterParam).
 */
public interface RouterParam {

    String getHost();

    String getToken();

    boolean isLockEnabled();

    String getLoginUrl();
}
