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

    public static MetaInfo getRouterParam2() {
        return ProviderRouter.getMainProvider().getRouterParam();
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
