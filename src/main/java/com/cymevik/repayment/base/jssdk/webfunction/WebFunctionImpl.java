/*
 * Base for the web functions: each WebFunction callback is an empty no-op and the context argument
 * is ignored, so subclasses override only the callbacks they need.
 */
package com.cymevik.repayment.base.jssdk.webfunction;

import android.content.Context;
import android.content.Intent;

import unnamed.WebFunction;

/**
 * js与cs的实现类
 */
public class WebFunctionImpl implements WebFunction {


    public WebFunctionImpl(Context context) {
    }

    @Override
    public void onResume() {

    }

    @Override
    public void onDestroy() {

    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {

    }
}
