/*
 * Process-wide entry point for the push library. init creates the shared PushContext, applies an
 * optional ClientStrategy and hands the bundles to a lazily built PushExecutor. register later
 * passes new bundles to the same executor, provided a context exists and push is enabled. Most
 * other methods forward to the PushContext and return false, null or an empty set when init has
 * not created it. Two optional Producer listeners can be stored and are invoked on demand by
 * preHandleCheck and pullMessage.
 */
package com.beltezo.pushlibrary;

import android.content.Context;

import java.util.HashSet;
import java.util.Set;

import unnamed.Producer;

public final class PushManager {
    /**
     * Created eagerly when the class loads, so getInstance never returns null.
     */
    private static volatile PushManager INSTANCE = new PushManager();
    private volatile boolean mHasInit = false;
    /**
     * Copied into the PushContext when init creates it, so setDebug called before init still takes
     * effect there.
     */
    private boolean mDebug;

    private PushExecutor mExecutor;
    private PushContext mPushContext;

    private Producer<Void> mPreHandleListener = null;

    private Producer<Void> mPullMessageListener = null;

    private PushManager() {
    }

    public static PushManager getInstance() {
        return INSTANCE;
    }

    /**
     * Returns null before init has created the PushContext; otherwise builds the executor on the
     * first call and reuses it afterwards.
     */
    private synchronized PushExecutor executor() {
        if (mPushContext == null) {
            Message.e().setThrowable(new RuntimeException("call executor failed. Please execute init first"));
            return null;
        }

        if (mExecutor == null) {
            mExecutor = new PushExecutor(mPushContext);
        }

        return mExecutor;
    }

    public PushClient currentClient() {
        if (mPushContext != null) {
            return mPushContext.currentClient();
        }

        Message.e().setThrowable(new RuntimeException("call currentClient failed. Please execute init first"));
        return null;
    }

    public synchronized boolean enable() {
        if (mPushContext == null) {
            Message.e()
                    .setThrowable(new RuntimeException("PushContext is null. init(Context. PushBundle) must be executed first"))
                    .print();
        }
        return mPushContext == null ? false : mPushContext.enable();
    }

    public Set<PushClient> getAllInstelledPushClients() {
        if (mPushContext == null) {
            return new HashSet<>();
        }
        return mPushContext.getInstalledClients();
    }

    public synchronized PushContext getPushContext() {
        if (mPushContext == null) {
            Message.e()
                    .setThrowable(new RuntimeException("PushContext is null. init(Context. PushBundle) must be executed first"))
                    .print();
        }
        return mPushContext;
    }

    public synchronized boolean isDebug() {
        if (mPushContext == null) {
            Message.e()
                    .setThrowable(new RuntimeException("PushContext is null. init(Context. PushBundle) must be executed first"))
                    .print();
        }
        return mPushContext == null ? false : mPushContext.isDebug();
    }

    public PushManager init(Context context, PushBundle... bundle) {
        return init(context, null, bundle);
    }

    public PushManager init(Context context, ClientStrategy clientStrategy, PushBundle... bundles) {
        // Only a successful init sets mHasInit, so a call that threw can be retried; after a
        // success, later calls and their strategy and bundles are ignored.
        if (mHasInit) {
            return this;
        }
        if (context == null) {
            Message.e()
                    .setThrowable(new RuntimeException("push initialization failure, missing necessary parameters context or config"))
                    .print();
            return this;
        }

        // Kept across retries, so a retry keeps the context from the first attempt.
        if (mPushContext == null) {
            mPushContext = new PushContext(context, mDebug);
        }

        try {

            if (clientStrategy != null) {
                // Passing null keeps the current strategy, which is ClientStrategyImpl by default.
                mPushContext.setClientStrategy(clientStrategy);
            }
            PushExecutor executor = executor();
            executor.init(context, bundles);
            mHasInit = true;
        } catch (Exception exception) {
            // Reports the failure under the currently chosen client's name, which runs client
            // selection if it has not run yet.
            PushActionNotifier.onInitError(context, mPushContext.currentClientName(), exception.getMessage());
        }

        return this;
    }

    public void preHandleCheck() {
        if (mPreHandleListener != null) {
            mPreHandleListener.invoke();
        }
    }

    public void pullMessage() {
        if (mPullMessageListener != null) {
            mPullMessageListener.invoke();
        }
    }

    public PushManager register(Context context, PushBundle... bundle) {
        if (context == null) {
            Message.e()
                    .setThrowable(new RuntimeException("push register failure, missing necessary parameters context or config"))
                    .print();
            return this;
        }

        // Yields null until init has created the PushContext, so register before init only logs
        // and returns.
        PushExecutor executor = executor();
        if (executor == null) {
            Message.e().setThrowable(new RuntimeException("push failed to onRegister, PushExecutor was not set")).print();
            return this;
        }

        if (mPushContext == null) {
            mPushContext = new PushContext(context, mDebug);
        }

        // setEnable(false) on the context makes every later register stop here.
        if (!mPushContext.enable()) {
            Message.e().setThrowable(new RuntimeException("push failed to onRegister, push is unavailable")).print();
            return this;
        }

        try {
            // Exceptions from the executor are logged and forwarded to PushActionNotifier instead
            // of reaching the caller.
            executor.register(context, bundle);
        } catch (Exception exception) {
            Message.e().setThrowable(exception).print();
            PushActionNotifier.onRegisterError(context, mPushContext.currentClientName(), exception.getMessage());
        }
        return this;
    }

    /**
     * Replaces any earlier listener; null makes preHandleCheck do nothing.
     */
    public void registerPreHandleListener(Producer<Void> listener) {
        mPreHandleListener = listener;
    }

    public void registerPullMessageListener(Producer<Void> listener) {
        mPullMessageListener = listener;
    }

    /**
     * Updates the global Message flag and, once init has created the context, the context's flag
     * too.
     */
    public PushManager setDebug(boolean debug) {
        mDebug = debug;
        Message.setDebug(debug);
        if (mPushContext != null) {
            mPushContext.setDebug(debug);
        }
        return this;
    }
}
