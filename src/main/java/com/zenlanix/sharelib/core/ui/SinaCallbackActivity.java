/*
 * Relay Activity for Sina sharing: it resolves the SinaShareHandler registered under the "type"
 * extra, then runs login (action 1) or share. Results arrive through onActivityResult or
 * onNewIntent and are passed to the handler; onResume closes the Activity once a new intent has
 * come in or the handler is no longer waiting.
 */
package com.zenlanix.sharelib.core.ui;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;

import androidx.annotation.Nullable;

import unnamed.ShareHandlerRegistry;
import unnamed.SinaShareHandler;

public class SinaCallbackActivity extends Activity {
    /**
     * Set by onNewIntent and never reset, so the following onResume closes the Activity.
     */
    public boolean newIntentReceived;
    public SinaShareHandler shareHandler;
    public int action;

    @Override
    public void finish() {
        super.finish();
        overridePendingTransition(0, 0);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (shareHandler != null) {
            shareHandler.onActivityResult(requestCode, resultCode, data);
        }
        finish();
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        action = getIntent().getIntExtra("action", 0);
        String type = getIntent().getStringExtra("type");
        shareHandler = (SinaShareHandler) ShareHandlerRegistry.getShareHandler(type);
        // Closes before attachActivity when either the type or its handler is missing; the
        // callbacks below check shareHandler for null to cover that case.
        if (TextUtils.isEmpty(type) || shareHandler == null) {
            finish();
            return;
        }
        shareHandler.attachActivity(this);
        if (action == 1) {
            shareHandler.login(this);
        } else {
            shareHandler.share(this);
        }
    }

    @Override
    public void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        newIntentReceived = true;
        if (shareHandler != null) {
            shareHandler.handleNewIntent(this, intent);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Close once a new intent arrived or the handler is no longer waiting for a result
        if (newIntentReceived || (shareHandler != null && !shareHandler.waitingForResult)) {
            finish();
        }
    }
}
