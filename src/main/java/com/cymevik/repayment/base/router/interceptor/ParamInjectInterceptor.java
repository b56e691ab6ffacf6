/*
 * Asks ParamInjectorFactory for a Showable built from each postcard. It calls show only when that
 * Showable reports isShowing, and then logs the postcard's extras. Navigation is never interrupted
 * here.
 */
package com.cymevik.repayment.base.router.interceptor;

import android.content.Context;

import com.alibaba.android.arouter.facade.Postcard;
import com.alibaba.android.arouter.facade.annotation.Interceptor;
import com.alibaba.android.arouter.facade.callback.InterceptorCallback;
import com.alibaba.android.arouter.facade.template.IInterceptor;

import unnamed.ParamInjectorFactory;
import unnamed.Showable;
import unnamed.TLogger;

/**
 * Description:  参数注入拦截<br/>
 */
@Interceptor(priority = 3)
public class ParamInjectInterceptor implements IInterceptor {

    private static final String TAG = "ParamInjectInterceptor";

    @Override
    public void init(Context context) {
    }

    @Override
    public void process(Postcard postcard, InterceptorCallback callback) {
        Showable showable = ParamInjectorFactory.getInstance().create(postcard);
        // A null Showable skips both the show and the log, and the postcard continues as it came
        // in.
        if(showable != null && showable.isShowing()){
            showable.show();
            TLogger.logDebug(TAG, "After Inject param: " + postcard.getExtras().toString());
        }
        // onContinue runs on every path, so this interceptor never blocks a route.
        callback.onContinue(postcard);
    }
}
