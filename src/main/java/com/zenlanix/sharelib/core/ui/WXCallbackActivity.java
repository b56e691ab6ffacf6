/*
 * Receives WeChat SDK callbacks: on create and on each new intent it hands the intent to an
 * IWXAPI, taken from the handler registered as "weixin" when one exists and created fresh
 * otherwise. The SDK then calls onReq or onResp on this Activity; responses are forwarded to the
 * handler when there is one, and both callbacks close the Activity.
 */
package com.zenlanix.sharelib.core.ui;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;

import androidx.annotation.Nullable;

import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import unnamed.ShareHandler;
import unnamed.ShareHandlerRegistry;
import unnamed.WeChatShareHandler;

public class WXCallbackActivity extends Activity implements IWXAPIEventHandler {
    public WeChatShareHandler shareHandler;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        try {
            ShareHandler handler = ShareHandlerRegistry.getShareHandler("weixin");
            if (handler == null) {
                WXAPIFactory.createWXAPI(this, "YOUR_WECHAT_APP_ID", true)
                        .handleIntent(getIntent(), this);
            } else {
                shareHandler = (WeChatShareHandler) handler;
                shareHandler.getOrCreateApi().handleIntent(getIntent(), this);
            }
        } catch (Exception e) {
            e.printStackTrace();
            finish();
        }
    }

    @Override
    public void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // setIntent makes getIntent return the new intent, which the branch without a handler
        // reads.
        setIntent(intent);
        if (shareHandler == null) {
            WXAPIFactory.createWXAPI(this, "YOUR_WECHAT_APP_ID", true).handleIntent(getIntent(), this);
        } else {
            shareHandler.getOrCreateApi().handleIntent(intent, this);
        }
    }

    @Override
    public void onReq(BaseReq baseReq) {
        finish();
    }

    @Override
    public void onResp(BaseResp baseResp) {
        Log.d("WXCallbackActivity", "onResp: " + baseResp);
        if (shareHandler != null) {
            shareHandler.onResponse(baseResp);
        }
        finish();
    }
}
