/*
 * Base class for activities that turn a push-notification intent into in-app navigation.
 * handlePushIntent takes the message text from the intent and passes it to PushMessageHelper. The
 * helper reports the outcome back through the subclass's NavigateCallback methods.
 */
package com.cymevik.aRepayment.ui.navigate;

import android.content.Intent;
import android.text.TextUtils;

import com.cymevik.aRepayment.push.helper.PushMessageHelper;
import com.cymevik.aRepayment.ui.main.HomeActivity;
import com.cymevik.repayment.base.ui.base.BaseRefreshActivity;

import unnamed.AppConfig;
import unnamed.TLogger;

public abstract class HwPushMessageActivity extends BaseRefreshActivity implements PushMessageHelper.NavigateCallback {

    private static final String TAG = "HwPushMessageActivity";

    @Override
    public String[] getExtraEventTypes() {
        return new String[0];
    }

    /**
     * 处理消息推送
     */
    public boolean handlePushIntent(Intent intent, boolean isLaunchFromSplash) {
        // Returns true only when all of these hold: the intent is non-null, its action matches
        // PUSH_ACTION ignoring case, its "msg" extra is non-empty, and the helper call does not
        // throw. A thrown exception is logged and the method returns false.
        if (intent != null) {
            String action = intent.getAction();
            if (AppConfig.PUSH_ACTION.equalsIgnoreCase(action)) {
                String msg = intent.getStringExtra("msg");
                if (!TextUtils.isEmpty(msg)) {
                    try {
                        TLogger.logDebug(TAG, "Hw push message: " + msg);
                        PushMessageHelper.onNotificationMessageClicked(activityContext, isLaunchFromSplash,
                                msg, this);
                        return true;
                    } catch (Exception e) {
                        TLogger.logErrorThrowable("其他", "MyMoneySms", TAG, e);
                    }
                }
            }
        }

        return false;
    }

    /**
     * Builds the home-screen intent for subclasses that need to fall back to the main screen.
     */
    public Intent createHomeIntent() {
        return HomeActivity.Companion.createIntent(activityContext);
    }
}
