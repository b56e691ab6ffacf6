package com.beltezo.jsbridge.compiler.jssdk;

import com.beltezo.jssdk.JsSdkProvider;
import com.beltezo.jssdk.jsprovider.FenritraJsProvider;

import unnamed.JsProvider;
import unnamed.ProxyFactory;

public final class JSProviderTable implements ProxyFactory {

    /**
     * Checks the runtime class and then at most four superclasses, nearest first, and returns null
     * if none matches.
     */
    @Override
    public JsProvider getProxy(Object jsProvider) {
        if (jsProvider == null) {
            return null;
        }
        Class<?> jsProviderClass = jsProvider.getClass();
        int i = 0;
        // At each level JsSdkProvider is tried before FenritraJsProvider, so the closest matching
        // ancestor decides which proxy is built.
        do {
            if ("com.beltezo.jssdk.JsSdkProvider".equals(jsProviderClass.getCanonicalName())) {
                return new JsSdkProviderProxy((JsSdkProvider) jsProvider);
             } else if ("com.beltezo.jssdk.jsprovider.FenritraJsProvider".equals(jsProviderClass.getCanonicalName())) {
                return new FenritraJsProviderProxy((FenritraJsProvider) jsProvider);
             }
            jsProviderClass = jsProviderClass.getSuperclass();
            i += 1;
        } while (jsProviderClass != null && i < 5);
        return null;
    }
}
