/*
 * Receives callbacks from the push library for every push channel and routes them into the app.
 * When a notification arrives, the message is reported as read with code 4 and messages are
 * reloaded through NotificationSender. A notification click hands its payload to
 * PushMessageHelper, which calls back onNavFail or onNavSuccess on this receiver. A token
 * registration picks a handler by client name and stores the token in PushClientManager, and
 * pass-through data goes to PushHandleService for foreground processing. The lastClientName field
 * links the click handler to the navigation-failure callback.
 */
package com.cymevik.aRepayment.push.receiver;

import android.content.Context;
import android.text.TextUtils;

import com.beltezo.pushlibrary.MessageBundle;
import com.beltezo.pushlibrary.PushReceiver;
import com.beltezo.pushlibrary.TokenBundle;
import com.cymevik.aRepayment.push.PushClientManager;
import com.cymevik.aRepayment.push.helper.PushMessageHelper;
import com.cymevik.aRepayment.service.PushHandleService;

import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;

import unnamed.AppContext;
import unnamed.AppRouter;
import unnamed.GtTokenHandler;
import unnamed.HsTokenHandler;
import unnamed.JPushTokenAction;
import unnamed.NotificationSender;
import unnamed.OpTokenHandler;
import unnamed.PushMessageExtra;
import unnamed.PushMessageResponse;
import unnamed.PushMessageSync;
import unnamed.PushTokenHandler;
import unnamed.TLogger;
import unnamed.VivoPushAction;
import unnamed.XiaomiConfigAction;

public class MyMoneySmsPushReceiver extends PushReceiver implements PushMessageHelper.NavigateCallback {
    private static final String TAG="MyMoneySmsPushReceiver";
    /**
     * Client name of the most recently clicked notification. onNotificationClick writes it before
     * navigating, so onNavFail can tell which channel a failed click came from; it stays empty
     * until a click arrives.
     */
    private String lastClientName="";
    @Override
    public void onNavFail(Context context) {
        // Only the "mi" channel falls back to the splash screen when navigation fails; failures
        // from other channels do nothing.
        if("mi".equals(lastClientName)){
            AppRouter.openSplash(context);
        }
    }

    @Override
    public void onNavSuccess() {

    }

    @Override
    public void onNotificationArrived(Context context, MessageBundle messageBundle) {
        if (messageBundle != null) {
            TLogger.logDebug(TAG,"onNotificationArrived: " + messageBundle.getClientName());

            // The read report needs a parsed message; a payload that doesn't parse skips it, but
            // the reload below still runs.
            PushMessageResponse.PushMessageItem pushMessageItem = PushMessageHelper.parseToPushMessage(messageBundle.getMsg());
            if (pushMessageItem != null) {
                PushMessageExtra messageExtra = new PushMessageExtra(pushMessageItem.getExtraParams());
                PushMessageSync.getInstance().reportMessageReadAsync(messageExtra.getMessageId(), 4, messageExtra.getUserName());
            }
        }
        // This runs even when the bundle is null, so every arrival triggers a message reload.
        new NotificationSender(context,true).loadMessages();
    }

    @Override
    public void onNotificationClick(Context context, MessageBundle messageBundle) {
        if (messageBundle != null) {
            String clientName = messageBundle.getClientName();
            TLogger.logDebug(TAG,"onNotificationClick: " + clientName);
            lastClientName=clientName;
            String pushMsg = messageBundle.getMsg();
            if (!TextUtils.isEmpty(pushMsg)) {
                // Passes whether an activity is currently shown, so the helper can choose how to
                // navigate, and passes this receiver as the navigation callback.
                PushMessageHelper.onNotificationMessageClicked(context, AppContext.getCurrentActivity() != null, pushMsg,this);
            }
        }
    }

    @Override
    public void onRegisterToken(Context context, TokenBundle tokenBundle) {
        if (tokenBundle != null) {
            String clientName = tokenBundle.getClientName();
            TLogger.logDebug(TAG,"onRegisterToken: " + clientName);
            String token = tokenBundle.getToken();
            if (!TextUtils.isEmpty(token)) {
                PushTokenHandler tokenHandler;

                // These are exact, case-sensitive matches except "gt", which is compared ignoring
                // case. An unknown name is logged and then throws, so no token is stored for it.
                if ("mi".equals(clientName)) {
                    tokenHandler = new XiaomiConfigAction();
                } else if ("jg".equals(clientName)) {
                    tokenHandler = new JPushTokenAction();
                } else if ("hs".equals(clientName)) {
                    tokenHandler = new HsTokenHandler();
                } else if ("op".equals(clientName)) {
                    tokenHandler = new OpTokenHandler();
                } else if ("vo".equals(clientName)) {
                    tokenHandler = new VivoPushAction();
                } else if ("gt".equalsIgnoreCase(clientName)) {
                    tokenHandler = new GtTokenHandler();
                } else {
                    Throwable throwable = new IllegalArgumentException("Unknown push client：" + clientName);
                    TLogger.logWarnWithThrowable("推送", "utils", "MyMoneySmsPushReceiver", "onRegisterToken error",throwable);
                    throw new IllegalArgumentException("Unknown push client：" + clientName);
                }

                PushClientManager.getInstance().setToken(token,tokenHandler);
            }
        }
    }

    @Override
    public void onThroughData(Context context, MessageBundle messageBundle) {
        if (messageBundle != null) {
            String clientName = messageBundle.getClientName();
            TLogger.logDebug(TAG,"onThroughData: " + clientName);
            String pushMsg = messageBundle.getMsg();
            // 透传消息
            if (!TextUtils.isEmpty(pushMsg)) {
                if ("hs".equals(clientName)) {
                    // hs 客户端的消息内容需要先 URLDecode
                    try {
                        // UTF-8 is always supported by the platform, so the ignored exception is
                        // not expected here; payloads from other channels pass through unchanged.
                        pushMsg = URLDecoder.decode(pushMsg, "UTF-8");
                    } catch (UnsupportedEncodingException ignored) {
                    }
                }

                PushHandleService.startWithPushMessage(context, pushMsg);
            }
        }
    }
}
