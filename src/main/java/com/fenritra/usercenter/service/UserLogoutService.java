/*
 * Runs the push-client logoff as an IntentService, so onHandleIntent executes on the service's
 * worker thread and the service stops itself once it returns.
 */
package com.fenritra.usercenter.service;

import android.app.IntentService;
import android.content.Context;
import android.content.Intent;

import androidx.annotation.NonNull;

import unnamed.AppLog;
import unnamed.AppServiceFacade;

public class UserLogoutService extends IntentService {
    public static final String SERVICE_NAME = "UserLogoutService";

    public UserLogoutService() {
        super(SERVICE_NAME);
    }

    /**
     * The intent carries no extras, and onHandleIntent ignores it.
     */
    public static void startLogout(@NonNull Context context) {
        context.startService(new Intent(context, UserLogoutService.class));
    }

    @Override
    public void onHandleIntent(Intent intent) {
        AppLog.d(SERVICE_NAME, ">>>>> UserLogoutService start");
        AppServiceFacade.getClientInstance().pushClientManagerLogoff();
        AppLog.d(SERVICE_NAME, ">>>>> UserLogoutService end");
    }
}
