package com.beltezo.pushlibrary;

import android.content.Context;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * Sets up and registers the client the PushContext chooses. The clients are the vendor modules
 * of com.beltezo.push that are in the app, looked up by their SupportPush names.
 */
final class PushExecutor {
    private static final String[][] CLIENTS = {
            {SupportPush.MI, "com.beltezo.push.xiaomipush.XiaomiClient"},
            {SupportPush.HS, "com.beltezo.push.huaweihmspush.HuaweiHMSClient"},
            {SupportPush.OP, "com.beltezo.push.oppopush.OppoClient"},
            {SupportPush.VO, "com.beltezo.push.vivopush.VivoClient"},
    };

    private final PushContext pushContext;

    PushExecutor(PushContext pushContext) {
        this.pushContext = pushContext;
    }

    void init(Context context, PushBundle... bundles) throws Exception {
        Map<String, PushClient> clients = new LinkedHashMap<>();
        for (String[] client : CLIENTS) {
            try {
                clients.put(client[0], (PushClient) Class.forName(client[1]).newInstance());
            } catch (ClassNotFoundException notInApp) {
                // that vendor module is not part of the app
            }
        }
        pushContext.registerPushClients(clients);
        pushContext.registerUsePackageName(context);
        PushClient client = pushContext.currentClient();
        pushContext.registerUseClientName(context, client.getClientName());
        client.onInit(pushContext, bundleOf(context, client, bundles));
    }

    void register(Context context, PushBundle... bundles) {
        PushClient client = pushContext.currentClient();
        client.onRegister(pushContext, bundleOf(context, client, bundles));
    }

    /**
     * The bundle given for the client (by its name), with the calling context; null when none.
     */
    private static PushBundle bundleOf(Context context, PushClient client, PushBundle... bundles) {
        if (bundles != null) {
            for (PushBundle bundle : bundles) {
                if (bundle != null && client.getClientName().equals(bundle.getClientName())) {
                    bundle.setContext(context);
                    return bundle;
                }
            }
        }
        return null;
    }
}
