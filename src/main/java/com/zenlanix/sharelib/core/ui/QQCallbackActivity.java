/*
 * Relay Activity for QQ sharing: it looks up the QqShare handler registered under the "type"
 * extra, attaches itself to that handler, and starts either a relogin (action 1) or a share.
 * Results returned to this Activity go to the same handler before it closes.
 */
package com.zenlanix.sharelib.core.ui;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;

import androidx.annotation.Nullable;

import unnamed.QqShare;
import unnamed.ShareHandlerRegistry;
import unnamed.ShareLayout;

public class QQCallbackActivity extends Activity {
    public QqShare shareHandler;

    @Override
    public void finish() {
        super.finish();
        // Passing 0, 0 turns off the closing animation.
        overridePendingTransition(0, 0);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        Log.d("QQCallbackActivity", "onActivityResult: ");
        if (shareHandler != null) {
            shareHandler.onActivityResult(requestCode, resultCode, data);
        }
        // Closes after any result, even when no handler was attached.
        finish();
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(ShareLayout.activity_qq_callback);
        String type = getIntent().getStringExtra("type");
        Log.d("QQCallbackActivity", "onCreate: savedInstanceState --> " + savedInstanceState + ", type == " + type);
        int action = getIntent().getIntExtra("action", 0);
        // A non-null savedInstanceState means the Activity was recreated; it then closes instead
        // of starting the flow again, and it also closes when no type was given.
        if (savedInstanceState == null && !TextUtils.isEmpty(type)) {
            shareHandler = (QqShare) ShareHandlerRegistry.getShareHandler(type);
            if (shareHandler != null) {
                shareHandler.attachActivity(this);
                if (action == 1) {
                    shareHandler.relogin();
                } else {
                    shareHandler.shareAndReport();
                }
            } else {
                finish();
            }
        } else {
            finish();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
    }
}
