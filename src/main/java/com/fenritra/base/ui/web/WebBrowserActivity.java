/*
 * Shows a web page on top of the shared browser base activity and decides where the back action
 * leads. readIntentExtras takes the URL, page mode, user name and pull-to-refresh flag from the
 * launching intent. Both the title bar's back button and the hardware back key call
 * handleBackPress, which steps back through the web history first and leaves the page only when no
 * history is left.
 */
package com.fenritra.base.ui.web;

import android.content.Intent;
import android.view.KeyEvent;
import android.view.View;

import java.util.Map;

import unnamed.AppServiceFacade;
import unnamed.RouteHelper;

public class WebBrowserActivity extends BaseFenritraWebBrowserActivity {
    public int pageMode = 0;

    private void onBackButtonClick(View view) {
        handleBackPress();
    }

    @Override
    public void initViews() {
        super.initViews();
        titleBar.setBackClickListener(view ->  onBackButtonClick(view));
    }

    @Override
    public void readIntentExtras() {
        Intent extras = getIntent();
        url = extras.getStringExtra("keyUrl");
        pageMode = extras.getIntExtra("pageMode", 0);
        userName = extras.getStringExtra("jdUserName");
        canPullRefresh = extras.getBooleanExtra("keyIsCanPullRefresh",true);
    }

    /**
     * 处理返回点击事件
     */
    public final void handleBackPress() {
        if (webView.canGoBack()) {
            webView.goBack();
        } else {
            // With no history left, mode 2 opens the message center without finishing, mode 3
            // opens the main page and then finishes, and any other value just finishes.
            if (2 == pageMode) {
                RouteHelper.navigate(activity, "/app/messageCenter");
            } else if (3 == pageMode) {
                AppServiceFacade.getInstance().navigateToMainPage(activity);
                finish();
            } else {
                finish();
            }
        }
    }

    @Override
    public void addPageProperties(Map<String, String> properties) {
        properties.put("ActivityName", "WebBrowserActivity");
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            handleBackPress();
            // Returning true consumes the key, so the default back handling does not also run.
            return true;
        } else {
            return super.onKeyDown(keyCode, event);
        }
    }
}
