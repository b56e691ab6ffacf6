/*
 * ARouter interceptor at priority 0 that sends a route to the app-lock screen when the app lock is
 * enabled and the route's URI asks for a lock check that has not been passed; any other route
 * continues. ARouter runs lower priority values first, so this runs before the login interceptor
 * at priority 1.
 */
package com.fenritra.base.router.interceptor;

import android.content.Context;
import android.net.Uri;

import com.alibaba.android.arouter.facade.Postcard;
import com.alibaba.android.arouter.facade.annotation.Interceptor;
import com.alibaba.android.arouter.facade.callback.InterceptorCallback;
import com.alibaba.android.arouter.facade.template.IInterceptor;

import unnamed.AppLog;
import unnamed.AppPasswordManager;
import unnamed.RouterManager;

/**
 * 应用锁校验拦截
 */
@Interceptor(priority = 0)
public class AppPasswordInterceptor implements IInterceptor{
    private static final String TAG = "AppPasswordInterceptor";
    private Context mContext;

    @Override
    public void init(Context context) {
        // The context kept here is used later to open the lock screen.
        mContext = context;
    }

    @Override
    public void process(Postcard postcard, InterceptorCallback callback) {
        AppLog.log(TAG, TAG + "拦截");
        if (AppPasswordManager.getInstance().isEnabled() && postcard != null
                && postcard.getUri() != null) {
            Uri uri = postcard.getUri();
            boolean isNeedCheckAppPassword = uri.getBooleanQueryParameter(
                    "_isNeedCheckAppPassword", false);
            boolean isPassedAppPassword = uri.getBooleanQueryParameter(
                    "_isPassedAppPassword", false);
            // Missing parameters default to false. Example: "?_isNeedCheckAppPassword=true" alone
            // opens the lock screen, while adding "&_isPassedAppPassword=true" lets the route
            // through.
            if (isNeedCheckAppPassword && !isPassedAppPassword) {
                RouterManager.getInstance().navigateToAppPassword(mContext, uri);
                // Interrupting stops the chain, so the requested page does not open; the lock
                // screen was given the original URI instead.
                callback.onInterrupt(null);
                return;
            }
        }
        callback.onContinue(postcard);
    }
}
