/*
 * Gives each Activity one client that runs share and authorize flows against a platform handler
 * obtained from ShareHandlerRegistry. Both flows make sure the static ShareConfig exists, swap in
 * a fresh handler for the platform, install the caller's listener, and then drive the handler with
 * proxyListener as its callback. proxyListener forwards each event to the current listener. On
 * cancel, error, complete or success it also releases the handler and drops the listener, so one
 * listener serves one flow. Clients are cached per Activity in a weak map; for lifecycle-aware
 * activities they are removed, along with their registry handlers, when the activity is destroyed.
 */
package com.zenlanix.sharelib.core;

import android.app.Activity;
import android.content.Context;
import android.util.Log;

import androidx.annotation.NonNull;
import androidx.lifecycle.DefaultLifecycleObserver;
import androidx.lifecycle.LifecycleOwner;

import com.zenlanix.sharelib.core.param.BaseShareContent;

import java.util.Map;
import java.util.WeakHashMap;

import unnamed.ShareCallback;
import unnamed.ShareCallbackAdapter;
import unnamed.ShareException;
import unnamed.ShareHandler;
import unnamed.ShareHandlerRegistry;
import unnamed.ShareListener;
import unnamed.ShareRegistry;

/**
 * Client for interaction with social networks.
 * Instance can be getted by {@link #getInstance(Activity)} method.,提供基本的分享功能
 */
public class SocialClient {

    // 每个Activity对应一个SocialClient
    private static final WeakHashMap<Activity, SocialClient> clientsByActivity = new WeakHashMap<>();

    /**
     * Live handler for the current flow. It is null before the first flow and after any terminal
     * callback.
     */
    private ShareHandler shareHandler;

    /**
     * Platform name of the live shareHandler.
     */
    private String handlerPlatform;

    /**
     * Static, so one config is shared by every client. If it is not set before the first flow, a
     * default built from that flow's activity is kept for all later ones.
     */
    private static ShareConfig shareConfig;

    private SocialClient() {
        // Runs for every new client, which means once per Activity that asks for an instance.
        ShareRegistry.registerDefaults();
    }


    /**
     * Returns SocialClient instance associated with specified {@code context}
     *
     * @param activity Activity
     * @return {@link SocialClient}
     */
    public static SocialClient getInstance(Activity activity) {
        // Check, lock, then check again: the second test under the lock stops two threads from
        // both creating a client for the same activity.
        if (!clientsByActivity.containsKey(activity)) {
            synchronized (SocialClient.class) {
                if (!clientsByActivity.containsKey(activity)) {
                    clientsByActivity.put(activity, new SocialClient());
                    // Only lifecycle-aware activities get cleanup on destroy. For other
                    // activities, the weak key lets the entry go once the activity is collected.
                    if (activity instanceof LifecycleOwner) {
                        ((LifecycleOwner) activity).getLifecycle().addObserver(new DefaultLifecycleObserver() {
                            @Override
                            public void onCreate(@NonNull LifecycleOwner owner) {
                                DefaultLifecycleObserver.super.onCreate(owner);
                            }

                            @Override
                            public void onStart(@NonNull LifecycleOwner owner) {
                                DefaultLifecycleObserver.super.onStart(owner);
                            }

                            @Override
                            public void onResume(@NonNull LifecycleOwner owner) {
                                DefaultLifecycleObserver.super.onResume(owner);
                            }

                            @Override
                            public void onPause(@NonNull LifecycleOwner owner) {
                                DefaultLifecycleObserver.super.onPause(owner);
                            }

                            @Override
                            public void onStop(@NonNull LifecycleOwner owner) {
                                DefaultLifecycleObserver.super.onStop(owner);
                            }

                            @Override
                            public void onDestroy(@NonNull LifecycleOwner owner) {
                                // Drops this activity's client and every registry handler tied to
                                // it as a context.
                                clientsByActivity.remove((Activity) owner);
                                ShareHandlerRegistry.removeShareHandlersByContext((Context) owner);
                            }
                        });
                    }
                }
            }
        }
        // Read outside the lock; returns the cached client, whether it was just created or made by
        // an earlier call.
        return clientsByActivity.get(activity);
    }

    /**
     * Sets config for share resources
     *
     * @param config {@link ShareConfig}
     */
    public static void setShareConfig(ShareConfig config) {
        shareConfig = config;
    }

    /**
     * Start authorization flow for specified platform and {@link ShareCallback}.
     *
     * @param activity      Activity
     * @param platform      the platform name
     * @param shareListener Listener for authorization callbacks
     */
    public void authorize(Activity activity, String platform, ShareCallbackAdapter shareListener) {
        // Builds a default config from this activity only when none was set; that config then
        // stays for later calls.
        if (shareConfig == null) {
            shareConfig = new ShareConfig.Builder(activity).build();
        }
        initHandler(activity, platform);
        // Must come after initHandler, because releasing the old handler nulls shareListener; a
        // listener set earlier would be wiped.
        this.shareListener = shareListener;
        if (shareHandler == null) {
            // onError forwards to the new listener and then releases, which clears that listener
            // and the registry entry.
            proxyListener.onError(platform, new ShareException("Can't create handler."));
            return;
        }
        // Authorization has no content, so listeners receive null here.
        proxyListener.onStart(platform, null);
        try {
            shareHandler.authorize(proxyListener);
        } catch (ShareException e) {
            e.printStackTrace();
            proxyListener.onError(platform, e);
        }
    }

    /**
     * Share content to social networks
     *
     * @param activity      Activity
     * @param platform      the platform name
     * @param shareContent  Information about shared content {link BaseShareContent}
     * @param shareListener Listener for result callbacks {link ShareCallback}
     */
    public void share(Activity activity, String platform, BaseShareContent shareContent, ShareCallback shareListener) {
        if (shareConfig == null) {
            shareConfig = new ShareConfig.Builder(activity).build();
        }
        initHandler(activity, platform);
        this.shareListener = shareListener;
        // Called with the new handler before the null check, so beforeShare can see a null
        // handler. Returning false skips onStart and leaves the handler in place until the next
        // initHandler.
        if (!proxyListener.beforeShare(platform, shareContent, shareHandler)) return;
        if (shareHandler == null) {
            proxyListener.onError(platform, new ShareException("Can't create handler."));
            return;
        }
        proxyListener.onStart(platform, shareContent);
        try {
            shareHandler.share(shareContent, proxyListener);
        } catch (ShareException e) {
            e.printStackTrace();
            Log.d("ShareClient", "share: "+e.getMessage());
            proxyListener.onError(platform, e);
        }
    }

    /**
     * Initializes shared network handler using {@link ShareHandlerRegistry}.
     *
     * @param activity Activity
     * @param platform the platform name
     */
    public void initHandler(Activity activity, String platform) {
        // Releasing the previous handler also clears shareListener and removes the registry entry
        // for that handler's platform.
        if (shareHandler != null) {
            releaseHandler(handlerPlatform);
        }
        // The handler is built with the current static config. handlerPlatform records which
        // registry entry the next release must remove.
        shareHandler = ShareHandlerRegistry.createShareHandler(activity, platform, shareConfig);
        handlerPlatform = platform;
    }

    /**
     * Releases reference to {@link ShareHandler} for current social network and
     * removes the current listener.
     */
    private void releaseHandler(String platform) {
        // The listener is cleared first, so no later callback from the released handler reaches
        // the caller.
        shareListener = null;
        if (shareHandler != null) {
            shareHandler.release();
            shareHandler = null;
        }
        // Runs even when no handler is held, so the registry entry for that platform is removed
        // either way.
        ShareHandlerRegistry.removeShareHandler(platform);
    }

    private ShareListener shareListener = null;
    /**
     * A single callback object handed to every handler. It reads the shareListener field at call
     * time, so it always targets the listener of the current flow.
     */
    private final ShareListener proxyListener = new ShareListener() {


        @Override
        public void onStart(String platform, BaseShareContent content) {
            if (shareListener != null) {
                shareListener.onStart(platform, content);
            }
        }

        @Override
        public void onMessage(String platform, String message) {
            if (shareListener != null) {
                shareListener.onMessage(platform, message);
            }
        }

        @Override
        public void onCancel(String platform) {
            if (shareListener != null) {
                shareListener.onCancel(platform);
            }
            // Terminal event: forward first, then release, so the listener is still set when it is
            // notified.
            releaseHandler(platform);
        }

        @Override
        public void onError(String platform, ShareException shareException) {
            if (shareListener != null) {
                shareListener.onError(platform, shareException);
            }
            releaseHandler(platform);
        }

        @Override
        public boolean beforeShare(String platform, BaseShareContent content, ShareHandler shareHandler) {
            if (shareListener != null) {
                return shareListener.beforeShare(platform, content, shareHandler);
            }
            // With no listener, sharing goes ahead.
            return true;
        }

        @Override
        public void onComplete(String platform, Map<String, Object> map) {
            if (shareListener != null) {
                shareListener.onComplete(platform, map);
            }
            releaseHandler(platform);
        }

        @Override
        public void onSuccess(String platform) {
            if (shareListener != null) {
                shareListener.onSuccess(platform);
            }
            // Releases using the platform reported in the callback rather than handlerPlatform.
            releaseHandler(platform);
        }
    };
}
