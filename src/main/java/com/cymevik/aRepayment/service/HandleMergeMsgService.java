/*
 * Carries a navigation intent into an IntentService and launches it from the worker thread with
 * the application context. createMergeIntent builds the wrapper under the "navIntent" key, which
 * onHandleIntent reads back.
 */
package com.cymevik.aRepayment.service;

import android.app.IntentService;
import android.content.Context;
import android.content.Intent;

import unnamed.AppContext;
import unnamed.NavigationLauncher;

public class HandleMergeMsgService extends IntentService {
    public static Intent createMergeIntent(Context context, Intent navIntent) {
        Intent zenlanixIntent = new Intent(context, HandleMergeMsgService.class);
        zenlanixIntent.putExtra("navIntent", navIntent);
        return zenlanixIntent;
    }

    public HandleMergeMsgService() {
        super("HandleMergeMsgService");
    }

    @Override
    public void onHandleIntent(Intent intent) {
        Intent navIntent = intent.getParcelableExtra("navIntent");
        NavigationLauncher.launch(AppContext.context, navIntent);
    }
}
