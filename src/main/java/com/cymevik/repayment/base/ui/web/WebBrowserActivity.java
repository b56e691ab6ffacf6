/*
 * A concrete web browser activity that takes its URL, page mode, user name and pull-refresh flag
 * from intent extras. Both the title-bar back button and the hardware back key go through
 * navigateBack, which steps back in web history first and, once that is empty, leaves toward a
 * destination chosen by pageMode.
 */
package com.cymevik.repayment.base.ui.web;

import android.content.Intent;
import android.view.KeyEvent;
import android.view.View;

import java.util.Map;

import unnamed.ProviderRouter;
import unnamed.RouterUtils;

/**
 * 基本加载commonwebview的Activity
 *
 */
public class WebBrowserActivity extends BaseFenritraWebBrowserActivity {

    public int pageMode = 0;

    @Override
    public void initWebView() {
        super.initWebView();
        titleBarHelper4.setBackListener(this::onBackClicked);
    }


    @Override
    public void readIntentParams() {
        Intent intent = getIntent();
        url4 = intent.getStringExtra("keyUrl");
        // Defaults to 0; navigateBack treats 2 as the message centre, 3 as the main page, and any
        // other value as a plain finish.
        pageMode = intent.getIntExtra("pageMode", 0);
        userName4 = intent.getStringExtra("jdUserName");
        // Pull-to-refresh stays on unless the extra sets it to false.
        canPullRefresh = intent.getBooleanExtra("keyIsCanPullRefresh", true);
    }

    private void onBackClicked(View view) {
        navigateBack();
    }

    @Override
    public void initPageParams(Map<String, String> params) {
        params.put("ActivityName", "WebBrowserActivity");
    }

    public final void navigateBack() {
        if (webView4.canGoBack()) {
            webView4.goBack();
        } else {
            // Example: with pageMode 2 and no web history, back opens "/app/messageCenter" and
            // then finishes this activity.
            if (2 == pageMode) {
                // 跳转消息中心
                RouterUtils.navigate(activityContext, "/app/messageCenter");
                finish();
            } else if (3 == pageMode) {
                // 跳转主页
                ProviderRouter.getInstance().navigateToMainPage(activityContext);
                finish();
            } else {
                finish();
            }
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The back key is always consumed here, so it never reaches the base activity's back
        // handling.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            navigateBack();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }
}
