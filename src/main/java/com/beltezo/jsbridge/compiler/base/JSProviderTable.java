package com.beltezo.jsbridge.compiler.base;

import com.cymevik.repayment.base.jssdk.webfunction.LoginFunction;

import unnamed.JsProvider;
import unnamed.ProxyFactory;

public final class JSProviderTable implements ProxyFactory {

    /**
     * Returns null for null input, or when no class within five levels of the chain matches.
     */
    @Override
    public JsProvider getProxy(Object jsProvider) {
        if (jsProvider == null) {
            return null;
        }
        Class<?> jsProviderClass = jsProvider.getClass();
        int i = 0;
        // Matching is by canonical name, so subclasses up to four levels below LoginFunction are
        // found.
        do {
            if ("com.cymevik.repayment.base.jssdk.webfunction.LoginFunction".equals(jsProviderClass.getCanonicalName())) {
                return new LoginFunctionProxy((LoginFunction) jsProvider);
             }
            jsProviderClass = jsProviderClass.getSuperclass();
            i += 1;
        } while (jsProviderClass != null && i < 5);
        return null;
    }
}
