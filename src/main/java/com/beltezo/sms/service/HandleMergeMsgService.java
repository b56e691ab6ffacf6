/*
 * Runs navigation from a background IntentService. createIntent wraps the target intent under the
 * "navIntent" extra, and onHandleIntent unwraps it and hands it to IntentNavigator with the
 * application context.
 */
package com.beltezo.sms.service;

import android.app.IntentService;
import android.content.Context;
import android.content.Intent;

import unnamed.AppContext;
import unnamed.IntentNavigator;

public class HandleMergeMsgService extends IntentService {
    public HandleMergeMsgService() {
        super("HandleMergeMsgService");
    }

    public static Intent createIntent(Context context, Intent intent) {
        Intent intent2 = new Intent(context, HandleMergeMsgService.class);
        intent2.putExtra("navIntent", intent);
        return intent2;
    }

    @Override
    public void onHandleIntent(Intent intent) {
        // If the intent was not built by createIntent, the extra is absent and the navigator
        // receives null.
        IntentNavigator.navigate(AppContext.context, (Intent) intent.getParcelableExtra("navIntent"));
    }
}
