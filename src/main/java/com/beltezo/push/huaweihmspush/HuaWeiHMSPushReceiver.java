/*
 * Receives HMS push callbacks and turns them into calls on PushActionNotifier: notification clicks
 * become onClick, pass-through payloads become onThroughData, and tokens become onRegisterToken.
 * Every callback except onToken first asks PushManager to pull messages, and every callback logs
 * its inputs through Message before acting. Failures are logged rather than thrown back to the
 * framework.
 */
package com.beltezo.push.huaweihmspush;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;

import com.huawei.hms.support.api.push.PushReceiver;
import com.beltezo.pushlibrary.Message;
import com.beltezo.pushlibrary.PushActionNotifier;
import com.beltezo.pushlibrary.PushManager;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class HuaWeiHMSPushReceiver extends PushReceiver {
  @Override
  public void onEvent(Context ctx, Event event, Bundle extras) {
    PushManager.getInstance().pullMessage();

    Message.i()
        .addExtra("Name", HuaweiHMSClient.NAME)
        .addBody("onEvent executed")
        .addExtra("Event", event)
        .addExtra("Bundle", extras)
        .print();

    // Without extras there is no pushMsg to read, so the event is logged as an error and nothing
    // is dispatched.
    if (null == extras) {
      Message.e().setThrowable(new RuntimeException("onEvent extras is empty")).
          addExtra("Name", HuaweiHMSClient.NAME).print();
      return;
    }

    String pushMsgKey = extras.getString("pushMsg");
    // Only notification-open and button-click events dispatch a click; other events fall through
    // to the final log with whatever pushMsg held.
    if (Event.NOTIFICATION_OPENED.equals(event) || Event.NOTIFICATION_CLICK_BTN.equals(event)) {
      if (TextUtils.isEmpty(pushMsgKey)) {
        Message.e().setThrowable(new RuntimeException("onEvent pushMsgKey is empty")).
            addExtra("Name", HuaweiHMSClient.NAME).print();
        return;
      }

      String text = null;
      try {
        // pushMsg is parsed as a JSON array whose first element carries the text under "msg": for
        // [{"msg":"abc"}] text becomes "abc", while an empty array leaves text null.
        JSONArray array = new JSONArray(pushMsgKey);
        int len = array.length();
        JSONObject object = null;
        if (len > 0) {
          object = array.getJSONObject(0);
        }
        if (object != null) {
          text = object.getString("msg");
        }
      } catch (JSONException e) {
        // A malformed array or a first element without "msg" lands here, leaving text null so the
        // branch below also logs an error.
        Message.e().setThrowable(e).addExtra("Name", HuaweiHMSClient.NAME)
            .addBody("onEvent error").print();
      }

      if (!TextUtils.isEmpty(text)) {
        PushActionNotifier.onClick(ctx, HuaweiHMSClient.NAME, text);
      } else {
        Message.e().setThrowable(new RuntimeException("onEvent")).
            addExtra("Name", HuaweiHMSClient.NAME).addBody("onEvent error").print();
      }
    }

    Message.i()
        .addBody("onEvent message")
        .addExtra("Name", HuaweiHMSClient.NAME)
        .addExtra("EventMsg", pushMsgKey)
        .addExtra("Bundle", extras)
        .print();
  }

  @Override
  public boolean onPushMsg(Context ctx, byte[] msg, Bundle bundle) {
    // Push Data Through Message Transmission
    PushManager.getInstance().pullMessage();

    Message.i()
        .addExtra("Name", HuaweiHMSClient.NAME)
        .addBody("onPushMsg executed")
        .addExtra("Msg", msg == null ? "" : new String(msg))
        .addExtra("Bundle", bundle)
        .print();

    try {
      // A null payload makes this decode throw, so it is caught and logged below rather than
      // forwarded.
      String content = new String(msg, "UTF-8");
      PushActionNotifier.onThroughData(ctx, HuaweiHMSClient.NAME, content);
    } catch (Exception e) {
      Message.e().setThrowable(e)
          .addBody("onPushMsg error")
          .addExtra("Name", HuaweiHMSClient.NAME)
          .addExtra("Msg", msg != null ? new String(msg) : "")
          .addExtra("Bundle", bundle).print();
    }
    // Returns true whether or not forwarding succeeded.
    return true;
  }

  @Override
  public void onPushState(Context ctx, boolean pushState) {
    PushManager.getInstance().pullMessage();

    Message.i()
        .addBody("onPushState executed")
        .addExtra("Name", HuaweiHMSClient.NAME)
        .addExtra("State", pushState)
        .print();
  }

  @Override
  public void onToken(Context ctx, String token, Bundle bundle) {
    // Get token state callback

    Message.i()
        .addExtra("Name", HuaweiHMSClient.NAME)
        .addBody("onToken executed")
        .addExtra("Token", token)
        .addExtra("Bundle", bundle)
        .print();
    // Empty or null tokens are logged and not registered.
    if (TextUtils.isEmpty(token)) {
      Message.e().setThrowable(new RuntimeException("onToken token is empty")).
          addExtra("Name", HuaweiHMSClient.NAME).print();
    } else {
      PushActionNotifier.onRegisterToken(ctx, HuaweiHMSClient.NAME, token);
    }
  }


}
