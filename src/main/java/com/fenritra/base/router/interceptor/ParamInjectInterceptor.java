/*
 * ARouter interceptor at priority 3 that looks up a parameter-injection handler for the postcard
 * and runs it when one exists and reports that injection is needed. The route continues either
 * way, so injection never blocks navigation.
 */
package com.fenritra.base.router.interceptor;

import android.content.Context;

import com.alibaba.android.arouter.facade.Postcard;
import com.alibaba.android.arouter.facade.annotation.Interceptor;
import com.alibaba.android.arouter.facade.callback.InterceptorCallback;
import com.alibaba.android.arouter.facade.template.IInterceptor;

import unnamed.AppLog;
import unnamed.ParamInjectHandler;
import unnamed.ParamInjectManager;

/**
 * 参数注入拦截
 */
@Interceptor(priority = 3)
public class ParamInjectInterceptor implements IInterceptor {
    private static final String TAG = "ParamInjectInterceptor";

    @Override
    public void init(Context context) {
        //Do Nothing
    }

    @Override
    public void process(Postcard postcard, InterceptorCallback callback) {
        // A null handler means there is nothing to inject for this route.
        ParamInjectHandler injectHandler = ParamInjectManager.getInstance().getHandler(postcard);
        if (null != injectHandler && injectHandler.isNeedInject()) {
            injectHandler.inject();
            AppLog.log(TAG, "After Inject param: " + postcard.getExtras().toString());
        }
        // Reached on both paths, so this interceptor never interrupts a route.
        callback.onContinue(postcard);
    }
}
