package com.cymevik.aRepayment.push.helper;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;
import android.webkit.URLUtil;

import com.alibaba.android.arouter.core.LogisticsCenter;
import com.alibaba.android.arouter.facade.Postcard;
import com.alibaba.android.arouter.launcher.ARouter;

import org.json.JSONObject;

import unnamed.MessageService;
import unnamed.PushMessageExtra;
import unnamed.PushMessageResponse;
import unnamed.TLogger;

/**
 * Turns a push message (the message server's JSON) into the screen it opens, and opens it when
 * the user taps it.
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
     * Keeps a pulled message in the message list; false when it was there already (the add event
     * tells the message pages to reload).
     */
    public static boolean addMessageToDb(PushMessageResponse.PushMessageItem item) {
        return MessageService.INSTANCE.saveIncomingPush(item, true);
    }

    /**
     * Marks the kept message (its row id) read, after a tap on its notification; the update event
     * tells the message pages to reload.
     */
    public static void setMessageHasRead(Context context, long msgDbId) {
        MessageService.INSTANCE.markAsRead(msgDbId, true);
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
     * The screen the message opens: the route of its link, the app's web page for an H5 link
     * without a route, the message center for a message without a link; null when its link leads
     * nowhere in the app.
     */
    public static Intent buildNavigateIntent(Context context, PushMessageResponse.PushMessageItem item) {
        String url = item.getUrl();
        if (TextUtils.isEmpty(url)) {
            return routeIntent(context, "/app/messageCenter", null);
        }
        Intent intent = routeIntent(context, null, Uri.parse(url));
        if (intent == null && URLUtil.isNetworkUrl(url)) {
            intent = routeIntent(context, "/app/applycard", null);
            if (intent != null) {
                intent.putExtra("url", url);
            }
        }
        return intent;
    }

    private static Intent routeIntent(Context context, String path, Uri uri) {
        Postcard postcard;
        try {
            postcard = path != null ? ARouter.getInstance().build(path) : ARouter.getInstance().build(uri);
            LogisticsCenter.completion(postcard);
        } catch (Exception e) {
            TLogger.logDebug(TAG, "no route for " + (path != null ? path : uri));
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
        Intent homeIntent = taskRunning ? null : routeIntent(context, "/app/main", null);
        if (homeIntent == null) {
            context.startActivity(navIntent);
        } else {
            homeIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            context.startActivities(new Intent[]{homeIntent, navIntent});
        }
    }
}
