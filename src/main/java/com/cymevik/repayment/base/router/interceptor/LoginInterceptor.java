/*
 * Sends users who are not logged in to the login page when a route requires it, and gives the
 * login flow a destination URI for the original navigation. A route requires login either through
 * bit 2 of the postcard's extra int or through a true "_isNeedLogin" query parameter. Logged-in
 * users, and routes with neither marker, pass through unchanged. getNavDesUri is public and builds
 * the destination from a URI that may nest another one in "_navDesUri".
 */
package com.cymevik.repayment.base.router.interceptor;

import android.content.Context;
import android.net.Uri;
import android.os.BaseBundle;

import com.alibaba.android.arouter.facade.Postcard;
import com.alibaba.android.arouter.facade.annotation.Interceptor;
import com.alibaba.android.arouter.facade.callback.InterceptorCallback;
import com.alibaba.android.arouter.facade.template.IInterceptor;

import java.util.Set;

import unnamed.RouterServiceManager;
import unnamed.SsjAccountHelper;
import unnamed.StringUtils;
import unnamed.TLogger;
import unnamed.UrlUtils;

/**
 * 登录拦截器
 */
@Interceptor(priority = 1)
public class LoginInterceptor implements IInterceptor {

    private static final String TAG = "LoginInterceptor";
    private Context mContext;

    /**
     * The destination is the URI nested in "_navDesUri" if one is present, else the given URI.
     * Either is passed through removeNeedCheckAppPasswordParam and then gets
     * "_isNeedCheckAppPassword=false" appended. For example, a URI from
     * PathReplaceServiceImpl.buildLoginUri yields its embedded original plus that parameter.
     */
    public static Uri getNavDesUri(Uri uri) {
        Uri.Builder desUriBuilder = removeNeedCheckAppPasswordParam(uri).buildUpon();
        String originDesUri = uri.getQueryParameter("_navDesUri");
        if (StringUtils.isNotEmpty(originDesUri)) {
            desUriBuilder = removeNeedCheckAppPasswordParam(Uri.parse(originDesUri)).buildUpon();
        }
        desUriBuilder.appendQueryParameter("_isNeedCheckAppPassword", String.valueOf(false));

        return desUriBuilder.build();
    }

    private static Uri removeNeedCheckAppPasswordParam(Uri uri) {
        return UrlUtils.keepQueryParameters(uri, "_isNeedCheckAppPassword");
    }

    @Override
    public void init(Context context) {
        mContext = context;
    }

    @Override
    public void process(Postcard postcard, InterceptorCallback callback) {
        int extra = postcard.getExtra();

        BaseBundle bundle = postcard.getExtras();
        // a postcard built from a path has no uri: its path is read as one
        Uri uri = postcard.getUri() != null ? postcard.getUri() : Uri.parse(postcard.getPath());
        TLogger.logDebug(TAG, "LoginInterceptor拦截: " + uri.toString());
        if (!SsjAccountHelper.isLoggedIn()) {
            // Only bit 2 of the extra is tested. A postcard marked this way needs login whatever
            // its query says.
            if ((extra & 2) != 0) {
                TLogger.logDebug(TAG, "Need nav login from path");
                Uri.Builder desUriBuilder = removeNeedCheckAppPasswordParam(uri).buildUpon();
                desUriBuilder.appendQueryParameter("_isNeedCheckAppPassword",
                        String.valueOf(false));
                // Every extra except two fixed keys is copied onto the destination as a query
                // parameter through String.valueOf. As a result, a null value becomes the text
                // "null" and typed values turn into strings.
                if (bundle != null) {
                    Set<String> keys = bundle.keySet();
                    for (String key : keys) {
                        if (!"NTeRQWvye18AkPd6G".equals(key)
                                && !"wmHzgD4lOj5o4241".equals(key)) {
                            desUriBuilder.appendQueryParameter(key, String.valueOf(bundle.get(key)));
                        }
                    }
                }
                RouterServiceManager.getRouterService().navigateToLogin(mContext, desUriBuilder.build());
                callback.onInterrupt(null);
            } else if (uri.getBooleanQueryParameter("_isNeedLogin", false)) {
                TLogger.logDebug(TAG, "Need nav login from params");
                RouterServiceManager.getRouterService().navigateToLogin(mContext, getNavDesUri(uri));
                callback.onInterrupt(null);
            }else {
                callback.onContinue(postcard);
            }
        } else {
            callback.onContinue(postcard);
        }
    }
}
