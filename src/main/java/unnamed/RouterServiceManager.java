package unnamed;

import android.content.Context;
import android.net.Uri;
import android.text.TextUtils;

import com.alibaba.android.arouter.facade.Postcard;
import com.alibaba.android.arouter.facade.callback.InterceptorCallback;
import com.alibaba.android.arouter.launcher.ARouter;

/**
 * The services the route interceptors and the path rewriting call into: the app's sign-in and
 * lock screens, and the URL rules of CommonIntercepter.
 */
public class RouterServiceManager {

    public interface RouterService {

        /**
         * The H5 address with the entry it was opened from (p_nav) added.
         */
        String buildNavUrl(String rawUrl, String navInter);

        /**
         * Opens the app-lock screen; after the password it goes on to desUri.
         */
        void navigateToAppPassword(Context context, Uri desUri);

        /**
         * Opens the sign-in screen; after signing in it goes on to desUri.
         */
        void navigateToLogin(Context context, Uri desUri);
    }

    public interface InterceptService {

        void intercept(Context context, Postcard postcard, InterceptorCallback callback);
    }

    private static final RouterService ROUTER_SERVICE = new AppRouterService();

    private static final InterceptService INTERCEPT_SERVICE = new HolderProtocolInterceptor();

    public static RouterService getRouterService() {
        return ROUTER_SERVICE;
    }

    public static InterceptService getInterceptService() {
        return INTERCEPT_SERVICE;
    }

    private static class AppRouterService implements RouterService {

        @Override
        public String buildNavUrl(String rawUrl, String navInter) {
            if (TextUtils.isEmpty(rawUrl)) {
                return rawUrl;
            }
            return Uri.parse(rawUrl).buildUpon().appendQueryParameter("p_nav", navInter).build().toString();
        }

        @Override
        public void navigateToAppPassword(Context context, Uri desUri) {
            // The lock screen reads its target under "extraKeyDesUri"; it is not itself gated again.
            ARouter.getInstance().build("/app/lockMain")
                    .withParcelable("extraKeyDesUri", desUri)
                    .greenChannel()
                    .navigation(context);
        }

        @Override
        public void navigateToLogin(Context context, Uri desUri) {
            ProviderRouter.getUserCenterProvider().navigateToLogin(context, desUri);
        }
    }
}
