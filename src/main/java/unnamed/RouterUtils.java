/*
 * Static helpers around ARouter. routeUrl subscribes to createRouteObservable, which is backed by
 * RouteEmitter, and opens the address as a web page through the main provider whenever false is
 * emitted. tryRoute instead asks canRouteH5Url and navigates only when that check passes. navigate
 * and openWebPage are one-call shortcuts to ARouter and to the web provider.
 */
package unnamed;

import android.annotation.SuppressLint;
import android.content.Context;
import android.net.Uri;
import android.text.TextUtils;

import androidx.annotation.NonNull;

import com.alibaba.android.arouter.core.LogisticsCenter;
import com.alibaba.android.arouter.facade.Postcard;
import com.alibaba.android.arouter.launcher.ARouter;

import io.reactivex.Observable;

public class RouterUtils {
    /**
     * 判断网址能否由 ARouter 作为 H5 路由处理
     *
     * @param rawUrl 待判断的网址
     * @return true:可路由 false:不可路由
     */
    public static boolean canRouteH5Url(@NonNull String rawUrl) {
        // Any exception from parsing, building or completing the route is caught and yields false.
        try {
            Postcard postcard = ARouter.getInstance().build(Uri.parse(rawUrl));
            if (CompatRouter.isH5Route(postcard.getUri())) {
                // When RouteCache has no entry for the postcard, LogisticsCenter.completion fills
                // it in; if that throws, the catch returns false.
                if (RouteCache.getInstance().findRoute(postcard) == null) {
                    LogisticsCenter.completion(postcard);
                }
                TLogger.logDebug("FenritraRouter", "Can use ARouter handle h5 url: " + rawUrl);

                return true;
            }
        } catch (Exception e) {
        }
        return false;
    }

    /**
     * 路由失败时用网页打开地址
     */
    public static void openWebUrlFallback(Context context, String url, Boolean routeSuccess) throws Exception {
        // Unboxes the flag: false opens the address in the web page, and true does nothing.
        if (!routeSuccess) {
            ProviderRouter.getMainProvider().openWebUrl(context, url);
        }
    }

    /**
     * Opens a route given as a path ("/app/messageCenter") or as a route URI.
     */
    public static void navigate(Context context, String routeUri) {
        ARouter.getInstance().build(Uri.parse(routeUri)).navigation(context);
    }

    /**
     * Opens the address in the app's web page, without trying a native page first.
     */
    public static void openWebPage(Context context, String url) {
        ProviderRouter.getMainProvider().openWebUrl(context, url);
    }

    @SuppressLint("CheckResult")
    public static void routeUrl(Context context, String url) {
        TLogger.logDebug("FenritraRouter", "Router url: " + url);
        if (TextUtils.isEmpty(url)) {
            return;
        }
        // Every emitted value runs the fallback, so a false from RouteEmitter or
        // RouteCallback.onLost opens the web page; the returned Disposable is not kept, hence the
        // lint suppression.
        createRouteObservable(context, url).subscribe(routeSuccess -> openWebUrlFallback(context, url, routeSuccess));
    }

    /**
     * 尝试路由地址
     *
     * @param context 上下文环境
     * @param rawUrl  地址
     * @return true:路由成功 false:路由失败
     */
    public static boolean tryRoute(Context context, @NonNull String rawUrl) {
        // 如果是H5地址，则使用ARouter去打开H5页面
        boolean isRouteSuccess = canRouteH5Url(rawUrl);

        // The return value is the canRouteH5Url result, not whether navigation actually arrived.
        if (isRouteSuccess) {
            ARouter.getInstance().build(Uri.parse(rawUrl))
                    .navigation(context, new RouteNavigationCallback(context));
        }

        return isRouteSuccess;
    }

    /**
     * 创建发出路由结果的 Observable 实例
     */
    public static Observable<Boolean> createRouteObservable(Context context, @NonNull String url) {
        return Observable.create(new RouteEmitter(url, context));
    }
}
