/*
 * Blank trampoline activity that reads each incoming intent's action and then routes to an ARouter
 * destination, replays a push notification tap, or closes. onCreate and onNewIntent both call
 * handleIntent, so the same instance handles repeated launches. Push taps are handled in place
 * only when the activity stack holds more than one activity; otherwise the intent is retargeted to
 * the splash screen. Each path ends by finishing this activity, except a failed push navigation,
 * which only shows a failure through AppNavigator.
 */
package com.beltezo.sms.ui.navigate;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.launcher.ARouter;
import com.beltezo.sms.ui.SplashActivity;

import unnamed.ActivityStack;
import unnamed.AppConstants;
import unnamed.AppLog;
import unnamed.AppNavigator;
import unnamed.ArrivalCallback;

@Route(path = "/app/emptyActivity")
public class NavigateJumpActivity extends HwPushMessageActivity {
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // An empty View is set as the content, so nothing is drawn here.
        setContentView(new View(this));
        
        Intent intent = getIntent();
        handleIntent(intent);
    }

    @Override
    public void onNewIntent(Intent intent) {
        // handleIntent runs before super and is given the new intent directly, rather than reading
        // getIntent().
        handleIntent(intent);
        super.onNewIntent(intent);
    }
    
    @Override
    public void onNavSuccess() {
        finish();
    }

    @Override
    public void onNavFail(Context context) {
        AppNavigator.showNavFailure(mContext);
    }
    
    public final void handleIntent(Intent intent) {
        try {
            String action = intent.getAction();
            AppLog.debug("NavigateJumpActivity", "Action: " + action);
            AppLog.debug("NavigateJumpActivity", "Intent: " + intent.toURI());
            
            if (AppConstants.NAVIGATE_ACTION.equalsIgnoreCase(action)) {
                navigateToRoute(intent);
            } else if (AppConstants.PUSH_ACTION.equalsIgnoreCase(action)) {
                handleJump(intent);
            } else {
                finish();
            }
        } catch (Exception e) {
            // A null intent also lands here, because getAction throws on it, and the activity then
            // finishes.
            AppLog.error("闪屏", "MyMoneySms", "NavigateJumpActivity", e);
            finish();
        }
    }

    public final void handleJump(Intent intent) {
        // The stack must hold more than one activity for the tap to be handled here. With one or
        // none, the tap is forwarded to the splash screen.
        boolean hasActivities = ActivityStack.getActivities().size() > 1;
        if (hasActivities) {
            boolean ret = handlePushIntent(intent, true);
            if (!ret) {
                AppLog.warn("闪屏", "MyMoneySms", "NavigateJumpActivity", "Unknown call from...");
                finish();
            }
        } else {
            // The same intent is reused with only its component replaced, so its action and the
            // "msg" extra reach SplashActivity.
            intent.setComponent(new ComponentName(mContext, SplashActivity.class));
            intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            mContext.startActivity(intent);
            finish();
        }
    }
    
    public final void navigateToRoute(Intent intent) {
        // The destination comes from the "_navDesUri" parcelable extra. Finishing waits for
        // onArrival, so this activity stays open until ARouter reports arrival.
        Uri navDesUri = (Uri) intent.getParcelableExtra("_navDesUri");
        if (navDesUri != null) {
            ARouter.getInstance().build(navDesUri).navigation(mContext, new ArrivalCallback(mContext) {
                @Override
                public void onArrival() {
                    super.onArrival();
                    NavigateJumpActivity.this.finish();
                }
            });
        } else {
            AppLog.warn("闪屏", "MyMoneySms", "NavigateJumpActivity", "HandlePageRouterAction, navDesUri is null!");
            finish();
        }
    }
}
