/*
 * Base for activities that open a notification tap. handlePushIntent checks the intent and hands
 * the JSON payload to PushMessageHelper, with this activity as the NavigateCallback that
 * subclasses implement.
 */
package com.beltezo.sms.ui.navigate;

import android.content.Intent;
import android.text.TextUtils;

import com.fenritra.base.ui.base.BaseRefreshActivity;
import com.beltezo.sms.push.helper.PushMessageHelper;
import com.beltezo.sms.ui.main.HomeActivity;

import unnamed.AppConstants;
import unnamed.AppLog;

public abstract class HwPushMessageActivity extends BaseRefreshActivity implements PushMessageHelper.NavigateCallback {
    @Override
    public String[] getRefreshEvents() {
        // No refresh events are registered.
        return new String[0];
    }

    /**
     * Returns true only when the action matches PUSH_ACTION (ignoring case), the "msg" extra is
     * non-empty and the helper call does not throw. A null intent, another action, an empty
     * payload or an exception all return false.
     */
    public boolean handlePushIntent(Intent intent, final boolean finishCurrent) {
        if (intent == null) {
            return false;
        }
        String action = intent.getAction();
        if (AppConstants.PUSH_ACTION.equalsIgnoreCase(action)) {
            String json = intent.getStringExtra("msg");
            if (!TextUtils.isEmpty(json)) {
                try {
                    AppLog.debug("HwPushMessageActivity", "Hw push message: " + json);
                    PushMessageHelper.onNotificationMessageClicked(mContext, finishCurrent, json, this);
                    return true;
                } catch (Exception e) {
                    AppLog.error("其他", "MyMoneySms", "HwPushMessageActivity", e);
                }
            }
        }
        return false;
    }
    
    public Intent getHomeIntent() {
        return HomeActivity.Companion.createIntent(mContext);
    }
}
