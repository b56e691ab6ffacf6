package com.cymevik.aRepayment.push.helper;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;

import com.alibaba.android.arouter.core.LogisticsCenter;
import com.alibaba.android.arouter.facade.Postcard;
import com.alibaba.android.arouter.launcher.ARouter;

import org.json.JSONObject;

import unnamed.PushMessageExtra;
import unnamed.PushMessageResponse;
import unnamed.TLogger;

/**
 * Turns a push message into a stored message and the screen it opens: the page of its url, or
 * the message center when it has none.
 */
public final class PushMessageHelper {
    private static final String TAG = "PushMessageHelper";

    public interface NavigateCallback {
        void onNavFail(Context context);

        void onNavSuccess();
    }

    private PushMessageHelper() {
    }

    /**
     * One message of the message server's JSON; null when msg is empty or no JSON object.
     */
    public static PushMessageResponse.PushMessageItem parseToPushMessage(String msg) {
        if (TextUtils.isEmpty(msg)) {
            return null;
        }
        try {
            return new PushMessageResponse.PushMessageItem(new JSONObject(msg));
        } catch (Exception e) {
            TLogger.logErrorThrowable("推送", "MyMoneySms", TAG, e);
            return null;
        }
    }

    /**
     * The screen the message opens, or null when its url leads to no route of the app.
     */
    public static Intent buildNavigateIntent(Context context, PushMessageResponse.PushMessageItem item) {
        String url = item.getUrl();
        Postcard postcard = TextUtils.isEmpty(url) ? ARouter.getInstance().build("/app/messageCenter")
                : ARouter.getInstance().build(Uri.parse(url));
        return routeIntent(context, postcard);
    }

    private static Intent routeIntent(Context context, Postcard postcard) {
        try {
            LogisticsCenter.completion(postcard);
        } catch (Exception e) {
            TLogger.logDebug(TAG, "no route for " + postcard.getPath());
            return null;
        }
        if (postcard.getDestination() == null || !Activity.class.isAssignableFrom(postcard.getDestination())) {
            return null;
        }
        Intent intent = new Intent(context, postcard.getDestination());
        intent.putExtras(postcard.getExtras());
        return intent;
    }

    /**
     * A tapped notification (the message JSON): opens its screen. Without a screen the callback's onNavFail decides.
     */
    public static void onNotificationMessageClicked(Context context, boolean taskRunning, String msg, NavigateCallback callback) {
        PushMessageResponse.PushMessageItem item = parseToPushMessage(msg);
        Intent navIntent = null;
        if (item != null) {
            navIntent = buildNavigateIntent(context, item);
        }
        if (navIntent == null) {
            callback.onNavFail(context);
            return;
        }
        PushMessageExtra extra = new PushMessageExtra(item.getExtraParams());
        navigateByMessageIntent(context, navIntent, taskRunning, extra.getMessageId(), extra.getUserName());
        callback.onNavSuccess();
    }

    /**
     * Opens navIntent; when the app is not running the home page is opened
     * beneath it.
     */
    public static void navigateByMessageIntent(Context context, Intent navIntent, boolean taskRunning, long msgId, String userName) {
        if (navIntent == null) {
            return;
        }
        navIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        Intent homeIntent = taskRunning ? null : routeIntent(context, ARouter.getInstance().build("/app/main"));
        if (homeIntent == null) {
            context.startActivity(navIntent);
        } else {
            homeIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            context.startActivities(new Intent[]{homeIntent, navIntent});
        }
    }
}
