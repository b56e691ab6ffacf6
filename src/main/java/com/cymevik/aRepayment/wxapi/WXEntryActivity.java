/*
 * Receives WeChat SDK responses and passes each one to every callback registered with
 * WXCallbackManager. It then hands the response to the base handler and starts
 * NavigateJumpActivity to bring the app forward.
 */
package com.cymevik.aRepayment.wxapi;

import android.content.Intent;

import com.zenlanix.sharelib.core.ui.WXCallbackActivity;
import com.cymevik.aRepayment.ui.navigate.NavigateJumpActivity;
import com.tencent.mm.opensdk.modelbase.BaseResp;

import unnamed.WXCallbackManager;

/**
 * 微信分享回调
 */

public class WXEntryActivity extends WXCallbackActivity {
    @Override
    public void onResp(BaseResp resp) {
        // Registered callbacks see the response before the base class handles it.
        for (WXCallbackManager.WXCallback callback : WXCallbackManager.getInstance().getCallbacks()) {
            callback.onResp(resp);
        }

        super.onResp(resp);
        //唤醒App
        startActivity(new Intent(this, NavigateJumpActivity.class));
    }


}
