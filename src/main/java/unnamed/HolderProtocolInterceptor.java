/*
 * Router interceptor that passes every route through except /app/emptyActivity. For that route the
 * _holderProtocolPath query parameter goes to handleHolderProtocolPath, and a true result
 * interrupts navigation.
 */
package unnamed;

import android.content.Context;

import com.alibaba.android.arouter.facade.Postcard;
import com.alibaba.android.arouter.facade.callback.InterceptorCallback;

public class HolderProtocolInterceptor implements RouterServiceManager.InterceptService {

    @Override
    public void intercept(Context context, Postcard postcard, InterceptorCallback callback) {
        // With any null argument it returns without calling the callback, so navigation is neither
        // continued nor interrupted here.
        if (postcard == null || callback == null || context == null) return;

        switch (postcard.getPath()) {
            case "/app/emptyActivity": {
                String holderProtocolPath = postcard.getUri().getQueryParameter("_holderProtocolPath");
                if (handleHolderProtocolPath(context, holderProtocolPath)) {
                    callback.onInterrupt(null);
                } else {
                    callback.onContinue(postcard);
                }
                break;
            }
            default:
                callback.onContinue(postcard);
        }
    }

    public final boolean handleHolderProtocolPath(Context context, String path) {
        // A null or empty path, which getQueryParameter gives when the parameter is absent, skips
        // the log.
        if (StringUtils.isNotEmpty(path)) {
            TLogger.logDebug("ModuleARouterInterceptorImpl", "handleHolderProtocolPath: " + path);

            switch (path) {
            }
        }
        return true;
    }
}
