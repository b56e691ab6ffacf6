/*
 * ARouter interceptor at priority 1 that, when no user is logged in, sends routes that need login
 * to the login page with a destination URI so the target can be opened afterwards; logged-in users
 * always continue. A route needs login either through bit 2 of the postcard's extra flag or
 * through the "_isNeedLogin" query parameter. Both redirects mark the destination with
 * "_isNeedCheckAppPassword=false" so it skips the app-lock check.
 */
package com.fenritra.base.router.interceptor;

import android.content.Context;
import android.net.Uri;
import android.os.BaseBundle;

import com.alibaba.android.arouter.facade.Postcard;
import com.alibaba.android.arouter.facade.annotation.Interceptor;
import com.alibaba.android.arouter.facade.callback.InterceptorCallback;
import com.alibaba.android.arouter.facade.template.IInterceptor;

import java.util.Set;

import unnamed.AppLog;
import unnamed.DeviceInfoProvider;
import unnamed.RouterManager;
import unnamed.StringUtil;
import unnamed.UrlParamUtil;

/**
 * 登录拦截器
 */
@Interceptor(priority = 1)
public class LoginInterceptor implements IInterceptor {
    private static final String TAG = "LoginInterceptor";
    private Context mContext;

    /**
     * Example: for "a?_navDesUri=b&_isNeedCheckAppPassword=true" the result is
     * "b?_isNeedCheckAppPassword=false"; without _navDesUri the route's own URI is used. The
     * parameter is removed before it is appended so only one copy remains.
     */
    public static Uri getNavDesUri(Uri uri) {
        Uri.Builder builder = removeNeedCheckAppPasswordParam(uri).buildUpon();
        String navDesUri = uri.getQueryParameter("_navDesUri");
        if (StringUtil.isNotEmpty(navDesUri)) {
            builder = removeNeedCheckAppPasswordParam(Uri.parse(navDesUri)).buildUpon();
        }
        // 标记目标页面无需再校验应用锁
        builder.appendQueryParameter("_isNeedCheckAppPassword", String.valueOf(false));
        return builder.build();
    }

    private static Uri removeNeedCheckAppPasswordParam(Uri uri) {
        return UrlParamUtil.removeQueryParameter(uri, "_isNeedCheckAppPassword");
    }

    @Override
    public void init(Context context) {
        mContext = context;
    }

    @Override
    public void process(Postcard postcard, InterceptorCallback callback) {
        // This is an int of flag bits set on the route; only bit value 2 is tested below.
        int needLoginFlag = postcard.getExtra();
        BaseBundle bundle = postcard.getExtras();
        Uri uri = postcard.getUri();
        // Routes built from a path alone have no URI, so the path is parsed to give the log line
        // and the redirect a URI to work with.
        if (uri == null) {
            uri = Uri.parse(postcard.getPath());
        }
        AppLog.log(TAG, TAG + "拦截: " + uri.toString());
        if (!DeviceInfoProvider.isLogin()) {
            // Example: a flag of 3 gives 3 & 2 = 2, so login is required; a flag of 1 gives 0 and
            // falls through to the query parameter check.
            if ((needLoginFlag & 2) != 0) {
                AppLog.log(TAG, "Need nav login from path");
                Uri.Builder builder = removeNeedCheckAppPasswordParam(uri).buildUpon();
                builder.appendQueryParameter("_isNeedCheckAppPassword", String.valueOf(false));
                if (null != bundle) {
                    Set<String> keySet = bundle.keySet();
                    // Each bundle extra except the two fixed keys becomes a query parameter
                    // through String.valueOf, so non-string values are passed as text and a null
                    // value becomes "null".
                    for (String key : keySet) {
                        if (!"NTeRQWvye18AkPd6G".equals(key)
                                && !"wmHzgD4lOj5o4241".equals(key)) {
                            builder.appendQueryParameter(key, String.valueOf(bundle.get(key)));
                        }
                    }
                }
                RouterManager.getInstance().navigateToLogin(mContext, builder.build());
                // Interrupting stops the chain, so the requested page does not open; the login
                // page received the rebuilt URI instead.
                callback.onInterrupt(null);
            } else if (uri.getBooleanQueryParameter(
                    "_isNeedLogin", false)) {
                AppLog.log(TAG, "Need nav login from params");
                RouterManager.getInstance().navigateToLogin(mContext, getNavDesUri(uri));
                callback.onInterrupt(null);
            } else {
                callback.onContinue(postcard);
            }
        } else {
            callback.onContinue(postcard);
        }
    }
}
