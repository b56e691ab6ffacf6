package com.cymevik.aRepayment.push;

import android.content.Context;
import android.text.TextUtils;

import com.beltezo.pushlibrary.PushManager;
import com.beltezo.pushlibrary.PushPreference;

import java.util.Arrays;
import java.util.HashMap;
import java.util.List;

import org.json.JSONObject;

import unnamed.AppContext;
import unnamed.AppDataCache;
import unnamed.BackgroundExecutor;
import unnamed.DelegatingHttpRequest;
import unnamed.PushMessageSync;
import unnamed.PushTokenHandler;
import unnamed.TLogger;
import unnamed.UrlConfig2;
import unnamed.UserSession;

/**
 * Keeps the token of the push client in use and signs it, with the current user, at the message
 * server. The vendor push SDKs are stand-ins here (stubs/), so no client delivers a token here
 * unless a caller hands one to setToken.
 */
public final class PushClientManager {
    private static final String TAG = "PushClientManager";

    /**
     * Clients that show their notifications themselves (system notification messages).
     */
    private static final List<String> SYSTEM_NOTIFY_CLIENTS = Arrays.asList("mi", "hw", "hs", "op", "vo", "mz");

    private static final PushClientManager INSTANCE = new PushClientManager();

    private Context appContext;

    private PushClientManager() {
    }

    public static PushClientManager getInstance() {
        return INSTANCE;
    }

    public void initPushClient(Context context) {
        appContext = context.getApplicationContext();
        // A client that is told to fetch (the HMS receiver's pullMessage) pulls the waiting messages.
        PushManager.getInstance().registerPullMessageListener(() -> {
            fetchMessage(appContext);
            return null;
        });
        // The push library picks the client of this phone's ROM and registers it; its token comes
        // back to MyMoneySmsPushReceiver. No client keys are given (the app's are not here).
        PushManager.getInstance().init(appContext).register(appContext);
        TLogger.logDebug(TAG, "initPushClient, client: " + PushPreference.getRegisterClientID(appContext));
        asyncSign(false);
    }

    /**
     * The token of the current client as the server knows it ("" before any client gave one).
     */
    public String getToken() {
        return UserSession.getCachePushToken();
    }

    /**
     * Stores a token a client registered; a changed token is signed again at once.
     */
    public void setToken(String token, PushTokenHandler handler) {
        handler.saveToken(token);
        String serverToken = handler.formatToken(token);
        boolean changed = !TextUtils.equals(serverToken, getToken());
        UserSession.setCachePushToken(serverToken);
        TLogger.logDebug(TAG, "setToken: " + handler.getPlatform() + ", changed: " + changed);
        if (changed) {
            asyncSign(true);
        }
    }

    /**
     * Signs the token with the current user on a background thread. Without force it is skipped
     * when this token and user were signed already (the pair is kept as the cached push tag).
     */
    public void asyncSign(boolean force) {
        final String token = getToken();
        if (TextUtils.isEmpty(token)) {
            TLogger.logDebug(TAG, "asyncSign: no push token");
            return;
        }
        final String userName = TextUtils.isEmpty(UserSession.getCurrentUserName()) ? "" : UserSession.getCurrentUserName();
        final String tag = token + "|" + userName;
        if (!force && tag.equals(UserSession.getCachePushTag())) {
            return;
        }
        BackgroundExecutor.execute(() -> sign(token, userName, tag));
    }

    private boolean sign(String token, String userName, String tag) {
        try {
            HashMap<String, String> reqParam = new HashMap<String, String>();
            reqParam.put("Cmd", "sign");
            reqParam.put("Token", token);
            reqParam.put("UserName", userName);
            reqParam.put("UDID", AppDataCache.Companion.getUdid());
            String resultStr = DelegatingHttpRequest.getSharedInstance().get(UrlConfig2.getInstance().getMessageUrl(), reqParam);
            if ("0".equals(new JSONObject(resultStr).optString("ResCode"))) {
                UserSession.setCachePushTag(tag);
                return true;
            }
            TLogger.logDebug(TAG, "sign failed: " + resultStr);
        } catch (Exception e) {
            TLogger.logErrorThrowable("推送", "MyMoneySms", TAG, e);
        }
        return false;
    }

    /**
     * Pulls the messages waiting at the message server for this device and its user into the
     * message list, on a background thread; each one stored sends the add event the message pages
     * reload on.
     */
    public void fetchMessage(Context context) {
        TLogger.logDebug(TAG, "fetchMessage");
        BackgroundExecutor.execute(() -> PushMessageSync.getInstance().getAllMessages());
    }

    /**
     * After logout the token stays with the device, signed again without a user.
     */
    public void logoff() {
        UserSession.setCachePushTag("");
        asyncSign(true);
    }

    /**
     * True when the client in use shows its notifications itself, so a silent pull shows none.
     */
    public boolean isUseSystemNotifyMessage() {
        Context context = appContext != null ? appContext : AppContext.context;
        return context != null && SYSTEM_NOTIFY_CLIENTS.contains(PushPreference.getRegisterClientID(context));
    }
}
