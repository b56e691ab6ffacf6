/*
 * Gates navigation behind the app password. When a password is configured and the target URI asks
 * for a check that has not yet been passed, routing is stopped and the password screen is opened
 * with that URI. Otherwise the postcard continues down the interceptor chain.
 */
package com.cymevik.repayment.base.router.interceptor;

import android.content.Context;
import android.net.Uri;

import com.alibaba.android.arouter.facade.Postcard;
import com.alibaba.android.arouter.facade.annotation.Interceptor;
import com.alibaba.android.arouter.facade.callback.InterceptorCallback;
import com.alibaba.android.arouter.facade.template.IInterceptor;

import unnamed.CompatRouter;
import unnamed.RouterServiceManager;
import unnamed.TLogger;

/**
 * App密码拦截器<br/>
 */
@Interceptor(priority = 0)
public class AppPasswordInterceptor implements IInterceptor {

    private static final String TAG = "AppPasswordInterceptor";

    private Context mContext;

    @Override
    public void init(Context context) {
        mContext = context;
    }

    @Override
    public void process(Postcard postcard, InterceptorCallback callback) {
        TLogger.logDebug(TAG, "AppPasswordInterceptor拦截");

        // With no password configured, or no postcard at all, nothing is checked and routing goes
        // on.
        if (!CompatRouter.getConfig().isAppPasswordSet() || postcard == null) {
            callback.onContinue(postcard);
            return;
        }

        // a postcard built from a path has no uri: its path is read as one
        Uri uri = postcard.getUri() != null ? postcard.getUri() : Uri.parse(postcard.getPath());
        // Both flags default to false when absent. Android's getBooleanQueryParameter reads
        // "false" or "0" as false and any other present value as true, so
        // "?_isNeedCheckAppPassword=1" with no pass flag leads to the interrupt.
        boolean isNeedCheckAppPassword = uri.getBooleanQueryParameter("_isNeedCheckAppPassword", false);
        boolean isPassedAppPassword = uri.getBooleanQueryParameter("_isPassedAppPassword",
                false);

        if (isNeedCheckAppPassword && !isPassedAppPassword) {
            RouterServiceManager.getRouterService().navigateToAppPassword(mContext, uri);
            // The navigation ends here, and the password screen is given the URI instead.
            callback.onInterrupt(null);
        }else {
            callback.onContinue(postcard);
        }
    }
}
