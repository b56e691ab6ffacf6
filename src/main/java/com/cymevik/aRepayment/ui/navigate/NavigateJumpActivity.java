/*
 * An invisible trampoline activity that receives routing and push intents, forwards them, and
 * closes itself. Both onCreate and onNewIntent pass the intent to handle, which branches on the
 * action. A navigation action goes through ARouter; a push action is handled in place or re-sent
 * to SplashActivity; anything else closes the activity. onNavSuccess and onNavFail are the
 * callbacks from the push helper.
 */
package com.cymevik.aRepayment.ui.navigate;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;

import com.alibaba.android.arouter.facade.Postcard;
import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.launcher.ARouter;
import com.cymevik.aRepayment.ui.SplashActivity;

import unnamed.ActivityStack;
import unnamed.AppConfig;
import unnamed.AppRouter;
import unnamed.ContextNavCallback;
import unnamed.TLogger;

@Route(path = "/app/emptyActivity")
public class NavigateJumpActivity extends HwPushMessageActivity {

    private static final String TAG = "NavigateJumpActivity";

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Uses an empty View as the content, so nothing visible is drawn while the intent is
        // forwarded.
        setContentView(new View(this));
        handle(getIntent());
    }

    @Override
    public void onNavFail(Context context) {
        // On navigation failure the splash screen is opened, and this activity is not finished
        // here.
        AppRouter.openSplash(activityContext);
    }

    @Override
    public void onNavSuccess() {
        finish();
    }

    @Override
    public void onNewIntent(Intent intent) {
        // Handles the new intent directly; setIntent is not called, so getIntent still returns the
        // launch intent.
        handle(intent);
        super.onNewIntent(intent);
    }

    public final void handle(Intent intent) {
        // Any exception, including a null intent, is logged and the activity finishes, so it never
        // stays open empty.
        try {
            String action = intent.getAction();
            TLogger.logDebug(TAG, "Action: " + action);
            TLogger.logDebug(TAG, "Intent: " + intent.toURI());
            if (AppConfig.NAV_ACTION.equalsIgnoreCase(action)) {
                // APP内部页面路由
                handlePageRouterAction(intent);
            } else if (AppConfig.PUSH_ACTION.equalsIgnoreCase(action)) {
                // 推送消息时点击触发
                handleMiPushAction(intent);
            } else {
                // 其他操作，直接finish
                finish();
            }
        } catch (Exception e) {
            TLogger.logErrorThrowable("闪屏", "MyMoneySms", TAG, e);
            finish();
        }
    }

    public final void handleMiPushAction(Intent intent) {
        // More than one activity on the stack means the app is already running, so the push is
        // handled here and launchFromSplash is passed as true. Otherwise the same intent is
        // redirected to SplashActivity with FLAG_ACTIVITY_CLEAR_TOP, and this activity closes.
        if (ActivityStack.getActivities().size() > 1) {
            if (!handlePushIntent(intent, true)) {
                TLogger.logWarn("闪屏", "MyMoneySms", TAG, "Unknown call from...");
                finish();
            }
        } else {
            intent.setComponent(new ComponentName(activityContext, SplashActivity.class));
            intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            activityContext.startActivity(intent);
            finish();
        }
    }

    public final void handlePageRouterAction(Intent intent) {
        // The target route arrives as a Uri in the "_navDesUri" extra. A missing Uri is logged and
        // ends the activity.
        Uri navDesUri = (Uri) intent.getParcelableExtra("_navDesUri");
        if (navDesUri != null) {
            Postcard postcard = ARouter.getInstance().build(navDesUri);
            Context context = activityContext;
            postcard.navigation(context, new ContextNavCallback(context) {
                @Override
                public void onNavigationDone() {
                    // super runs first, and then the trampoline finishes once ARouter reports that
                    // navigation is done.
                    super.onNavigationDone();
                    NavigateJumpActivity.this.finish();
                }
            });
        } else {
            TLogger.logWarn("闪屏", "MyMoneySms", TAG, "HandlePageRouterAction, navDesUri is null!");
            finish();
        }
    }
}
