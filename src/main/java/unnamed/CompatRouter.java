package unnamed;

import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;

/**
 * 界面跳转管理类
 * <p>
 *
 */
public class CompatRouter {

    /**
     * 创建生成路由界面intent
     *
     * @param navIntentUri
     * @return
     */
    public static Intent createNavIntent(Uri navIntentUri) {
        // The target URI travels in the "_navDesUri" extra, and the action is
        // AppConfig.NAV_ACTION.
        Intent intent = new Intent(AppConfig.NAV_ACTION);
        intent.putExtra("_navDesUri", navIntentUri);
        return intent;
    }

    /**
     * 首页
     *
     * @return 首页uri
     */
    public static Uri.Builder mainUriBuilder() {
        return buildUriBuilder("/app/main");
    }

    public static RouterParam getRouterParam2() {
        return ProviderRouter.getMainProvider().getRouterParam();
    }

    /**
     * The router's settings: the app lock and the H5 addresses of the card and loan pages.
     */
    public static RouterConfig getConfig() {
        return RouterConfig.getInstance();
    }

    public static RouterConfig getInstance() {
        return RouterConfig.getInstance();
    }

    /**
     * A "caicow:" URI builder; the caller sets the route path.
     */
    public static Uri.Builder uriBuilder() {
        return buildUriBuilder("");
    }

    public static Uri.Builder newBuilder() {
        return uriBuilder();
    }

    /**
     * The intent that opens the route of uri through the pass-through screen.
     */
    public static Intent parseIntent(Uri uri) {
        return createNavIntent(uri);
    }

    /**
     * A link the router handles: the app's own "caicow:" scheme, or a link to one of its hosts.
     */
    public static boolean isCompatUri(Uri uri) {
        return uri != null && ("caicow".equalsIgnoreCase(uri.getScheme()) || isAllowedHost(uri));
    }

    /**
     * A link with a page path that the router is to open.
     */
    public static boolean needsRouting(Uri uri) {
        return isCompatUri(uri) && hasValidPath(uri);
    }

    /**
     * A web link (http or https) to one of the app's hosts, which ARouter can open as a page.
     */
    public static boolean isH5Route(Uri uri) {
        return uri != null && ("http".equalsIgnoreCase(uri.getScheme()) || "https".equalsIgnoreCase(uri.getScheme()))
                && isAllowedHost(uri) && hasValidPath(uri);
    }

    /**
     * A routed link whose path lacks its group: the "/app" group is put in front of it.
     */
    public static boolean shouldAddAppGroup(Uri uri) {
        return needsRouting(uri);
    }

    public static boolean isUserCenterPath(String path) {
        return isPersonalCenterPath(path);
    }

    public static boolean isLoanPath(String path) {
        return isApplyLoanPath(path);
    }

    public static Uri.Builder buildUriBuilder(String path) {
        return Uri.parse("caicow:/" + path).buildUpon();
    }

    public static boolean isApplyLoanPath(String path) {
        String[] paths = {"/app/applyloan"};
        return PathMatcher.matchesAny(paths, path);
    }

    /**
     * 个人中心
     */
    public static boolean isPersonalCenterPath(String path) {
        String[] paths = {"/app/personalCenter"};
        return PathMatcher.matchesAny(paths, path);
    }

    /**
     * True only for a hierarchical URI whose host is in the configured hosts set.
     */
    public static boolean isAllowedHost(Uri uriLink) {
        if (uriLink != null && uriLink.isHierarchical()) {
            String host = uriLink.getHost();
            if (((RouteConstants.HostConfig) null).hosts.contains(host)) {
                return true;
            }
        }
        return false;
    }

    /**
     * True only for a hierarchical URI with a non-empty path that starts with "/".
     */
    public static boolean hasValidPath(Uri uri) {
        if (uri != null && uri.isHierarchical()) {
            String path = uri.getPath();
            if (TextUtils.isEmpty(path) || !path.startsWith("/")) {
                return false;
            }
            return true;
        }
        return false;
      }

}
