/*
 * Hands every postcard to the intercept service from RouterServiceManager. That service receives
 * the callback, so whether navigation continues depends entirely on it calling onContinue or
 * onInterrupt.
 */
package com.cymevik.repayment.base.router.interceptor;

import android.content.Context;

import com.alibaba.android.arouter.facade.Postcard;
import com.alibaba.android.arouter.facade.annotation.Interceptor;
import com.alibaba.android.arouter.facade.callback.InterceptorCallback;
import com.alibaba.android.arouter.facade.template.IInterceptor;

import unnamed.RouterServiceManager;

/**
 * 根据url统一处理页面跳转拦截.<br/>
 */
@Interceptor(priority = 4)
public class CommonIntercepter implements IInterceptor {

    private Context mContext;

    @Override
    public void init(Context context) {
        mContext = context;
    }

    @Override
    public void process(Postcard postcard, InterceptorCallback callback) {
        // mContext is whatever init stored, and it is null if init has not run.
        RouterServiceManager.getInterceptService().intercept(mContext, postcard, callback);
    }
}
