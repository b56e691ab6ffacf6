/*
 * ARouter interceptor at priority 4 that does no work itself: it hands each postcard and callback,
 * together with the context saved in init, to the interceptor that RouterManager supplies.
 */
package com.fenritra.base.router.interceptor;

import android.content.Context;

import com.alibaba.android.arouter.facade.Postcard;
import com.alibaba.android.arouter.facade.annotation.Interceptor;
import com.alibaba.android.arouter.facade.callback.InterceptorCallback;
import com.alibaba.android.arouter.facade.template.IInterceptor;

import unnamed.RouterManager;

@Interceptor(priority = 4)
public class CommonIntercepter   implements IInterceptor {
    private Context mContext;
    @Override
    public void process(Postcard postcard, InterceptorCallback callback) {
        // The delegate must call onContinue or onInterrupt on the callback, or this route never
        // finishes.
        RouterManager.getInterceptor().intercept(mContext, postcard, callback);
    }

    @Override
    public void init(Context context) {
        mContext = context;
    }
}
