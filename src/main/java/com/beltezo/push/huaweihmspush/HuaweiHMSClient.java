/*
 * Adapts Huawei HMS to the PushClient contract: it reports itself installable only on EMUI and, on
 * registration, connects through a lazily created HuaweiHMSProxy and then requests a token.
 */
package com.beltezo.push.huaweihmspush;

import android.app.Activity;
import android.app.Application;

import com.beltezo.pushlibrary.InstallCallback;
import com.beltezo.pushlibrary.PushBundle;
import com.beltezo.pushlibrary.PushClient;
import com.beltezo.pushlibrary.PushContext;
import com.beltezo.pushlibrary.RomUtils;

/**
 * Huawei HMS push client
 */

public class HuaweiHMSClient implements PushClient, InstallCallback {
  public final static String NAME = "hs";

  private HuaweiHMSProxy mHmsProxy;

  @Override
  public String getClientName() {
    return NAME;
  }

  @Override
  public void onInit(PushContext context, PushBundle bundle) {
    if (mHmsProxy == null) {
      // The bundle's context is preferred over the push context's; either is narrowed to its
      // application context and cast to Application.
      mHmsProxy = new HuaweiHMSProxy((Application) (bundle != null ? bundle.getContext() : context.getAppContext()).getApplicationContext());
    }
  }

  @Override
  public boolean onInstall(PushContext context) {
    if (RomUtils.isEmui()) {
      return true;
    }
    return false;
  }

  @Override
  public void onRegister(PushContext context, PushBundle bundle) {
    // Repeats the lazy creation so registration works even if onInit was not called first.
    if (mHmsProxy == null) {
      mHmsProxy = new HuaweiHMSProxy((Application) (bundle != null ? bundle.getContext() : context.getAppContext()).getApplicationContext());
    }

    Activity activity = null;
    if (bundle != null && bundle.getContext() instanceof Activity) {
      activity = (Activity) bundle.getContext();
    }

    mHmsProxy.connect(activity);
    mHmsProxy.getToken();
  }

}
