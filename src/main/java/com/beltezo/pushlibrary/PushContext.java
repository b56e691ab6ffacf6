/*
 * Holds the push library's shared state: the application context, the clients that passed
 * installation, the strategy that picks among them, and the enable and debug flags.
 * registerPushClients fills the installed map, consulting InstallCallback.onInstall for each
 * client. currentClient then lazily asks the strategy to pick one and caches the result. It also
 * stores the latest token, client name and package name through PushPreference, skipping empty
 * values.
 */
package com.beltezo.pushlibrary;

import android.content.Context;
import android.text.TextUtils;

import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;

public final class PushContext {
    /**
     * Name returned when no usable client name exists.
     */
    final static String NO_PUSH = "";
    private final Context mAppContext;
    /**
     * Each copy or rebuild of this map synchronizes on the map itself.
     */
    private final Map<String, PushClient> mInstalledClients = new HashMap<>();
    private PushClient mApplyClient;
    /**
     * setClientStrategy ignores null, so this is never null after construction.
     */
    private ClientStrategy mClientStrategy = new ClientStrategyImpl();
    private boolean mEnable = true;
    private boolean mDebug;

    public PushContext(Context context, boolean debug) {
        mAppContext = context;
        mDebug = debug;
    }

    /**
     * Hands the strategy a copy of the installed map, taken under the lock, so the strategy runs
     * without holding it and its changes do not reach the real map. It then logs the pick and
     * replaces a null result with DefaultPushClient, so it never returns null.
     */
    private PushClient applyClient() {
        PushClient client = null;
        if (mClientStrategy != null) {
            Map<String, PushClient> installedClients = new HashMap<>();
            synchronized (mInstalledClients) {
                installedClients.putAll(mInstalledClients);
            }
            client = mClientStrategy.onApply(installedClients);
            Message.i()
                    .addBody("apply client")
                    .addExtra("Name", client == null ? "null" : client.getClientName())
                    .addExtra("Rom", RomUtils.getRomName())
                    .addExtra("Version", RomUtils.getRomVersion())
                    .print();
        }

        if (client == null) {
            client = new DefaultPushClient();
            Message.e().setThrowable(new RuntimeException("no push client available found")).print();
        }
        return client;
    }

    public Context context() {
        return mAppContext;
    }

    public PushClient currentClient() {
        // The choice is made once; a later registerPushClients or setClientStrategy does not reset
        // the cached client.
        if (mApplyClient == null) {
            mApplyClient = applyClient();
        }
        return mApplyClient;
    }

    public String currentClientName() {
        PushClient client = currentClient();
        if (client == null) {
            return PushContext.NO_PUSH;
        }
        String clientName = client.getClientName();
        // Falls back to NO_PUSH when a client reports a null name.
        return clientName == null ? PushContext.NO_PUSH : clientName;
    }

    public boolean enable() {
        return mEnable;
    }

    public Context getAppContext() {
        return mAppContext;
    }

    public Set<PushClient> getInstalledClients() {
        // Returns a snapshot set, so callers can iterate it while the map is rebuilt.
        Set<PushClient> clients = new HashSet<>();
        synchronized (mInstalledClients) {
            clients.addAll(mInstalledClients.values());
        }
        return clients;
    }

    public boolean hasInstalledPushClients() {
        return !mInstalledClients.isEmpty();
    }

    public boolean isDebug() {
        return mDebug;
    }

    public void registerPushClients(Map<String, PushClient> clients) {
        if (clients != null) {
            synchronized (mInstalledClients) {
                // The previous set is dropped entirely, so each call replaces rather than adds.
                mInstalledClients.clear();

                Map<String, PushClient> nClients = new HashMap<>(clients);

                Map<String, String> installedClients = new HashMap<>();
                Map<String, String> uninstalledClients = new HashMap<>();

                for (Map.Entry<String, PushClient> entry : nClients.entrySet()) {
                    PushClient client = entry.getValue();
                    // Clients without InstallCallback are always kept; clients with it are kept
                    // only when onInstall(this) returns true.
                    if (client instanceof InstallCallback) {
                        if (((InstallCallback) client).onInstall(this)) {
                            mInstalledClients.put(entry.getKey(), client);
                            // These name maps exist only for the log entry below.
                            installedClients.put(entry.getKey(), client.getClass().getName());
                        } else {
                            uninstalledClients.put(entry.getKey(), client.getClass().getName());
                        }
                    } else {
                        mInstalledClients.put(entry.getKey(), client);
                        installedClients.put(entry.getKey(), client.getClass().getName());
                    }
                }

                Message.i()
                        .addBody("install push client")
                        .addExtra("InstalledClients", installedClients)
                        .addExtra("UninstalledClients", uninstalledClients)
                        .print();
            }
        }
    }

    public void registerRecentToken(Context context, String token) {
        // Null or empty tokens are ignored, so an earlier stored token is not overwritten.
        if (TextUtils.isEmpty(token)) {
            return;
        }
        PushPreference.putToken(context, token);
    }

    public void registerUseClientName(Context context, String clientname) {
        if (TextUtils.isEmpty(clientname)) {
            return;
        }
        PushPreference.setRegisterClientName(context, clientname);
    }

    public void registerUsePackageName(Context context){
        if (context == null){
            return;
        }
        String packageName = context.getPackageName();
        if (TextUtils.isEmpty(packageName)){
            return;
        }
        PushPreference.setPushPackName(context, packageName);
    }

    public void setClientStrategy(ClientStrategy clientStrategy) {
        if (clientStrategy != null) {
            mClientStrategy = clientStrategy;
        }
    }

    public void setDebug(boolean debug) {
        mDebug = debug;
    }

    public void setEnable(boolean enable) {
        mEnable = enable;
    }
}
