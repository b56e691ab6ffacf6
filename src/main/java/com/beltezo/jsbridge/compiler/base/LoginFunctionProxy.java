package com.beltezo.jsbridge.compiler.base;

import com.cymevik.repayment.base.jssdk.webfunction.LoginFunction;

import unnamed.JsCall;
import unnamed.JsMethod;
import unnamed.JsProvider;

/**
 * getMethods and providerJsMethod must agree: only requestLogin at version 1.
 */
public final class LoginFunctionProxy implements JsProvider {
    private final LoginFunction mJSProvider;
    private final JsMethod[] mProviderMethods = new JsMethod[] {
          new JsMethod("requestLogin",1)
    };

    public  LoginFunctionProxy(LoginFunction jsProvider) {
      this.mJSProvider = jsProvider;
    }

    /**
     * Two proxies are equal when they wrap equal providers, or when both wrap null.
     */
    @Override public boolean equals(Object o) {
      if (this == o) return true;
      if (o != null && LoginFunctionProxy.class == o.getClass()) {
        LoginFunctionProxy other = (LoginFunctionProxy) o;
        return mJSProvider != null ? mJSProvider.equals(other.mJSProvider) : other.mJSProvider == null;
      }
      return false;
    }

    @Override public int hashCode() {
      return mJSProvider != null ? mJSProvider.hashCode() : 0;
    }

    /**
     * This is the internal array, not a copy, so edits made by callers show up here.
     */
    @Override public JsMethod[] getMethods() {
      return mProviderMethods;
    }

    /**
     * method must be non-null; any other name or version returns false unhandled.
     */
    @Override public boolean providerJsMethod(JsCall jsCall, String method, int version) {
      if (method.equals("requestLogin") && version == 1) {
        mJSProvider.requestLogin(jsCall);
        return true;
      }
      return false;
    }
  }
