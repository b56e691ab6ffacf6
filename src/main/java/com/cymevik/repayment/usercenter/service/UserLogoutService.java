/*
 * Runs the client-manager logoff on an IntentService worker thread, off the main thread; start
 * sends an explicit intent for this service.
 */
package com.cymevik.repayment.usercenter.service;

import android.app.IntentService;
import android.content.Context;
import android.content.Intent;

import androidx.annotation.NonNull;

import unnamed.ProviderRouter;
import unnamed.TLogger;

public class UserLogoutService extends IntentService {
    public static final String SERVICE_NAME = "UserLogoutService";

    public UserLogoutService() {
        // IntentService uses this name for its worker thread.
        super(SERVICE_NAME);
    }

    public static void start(@NonNull Context ctx) {
        ctx.startService(new Intent(ctx, UserLogoutService.class));
    }

    @Override
    public void onHandleIntent(Intent intent) {
        TLogger.logDebug(SERVICE_NAME, ">>>>> UserLogoutService start");

        // 注销登录
        ProviderRouter.getMainProvider().pushClientManagerLogoff();

        TLogger.logDebug(SERVICE_NAME, ">>>>> UserLogoutService end");
    }
}
