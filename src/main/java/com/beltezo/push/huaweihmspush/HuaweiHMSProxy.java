/*
 * Owns a single HuaweiApiClient for the push API and drives its connection lifecycle. connect
 * starts a connection only when the client is idle; onConnected enables message receipt on a
 * background thread and requests a token; failures and suspensions retry through connect up to a
 * shared limit, after which a failed connection is reported as a registration error. The token
 * result callback here only logs; forwarding a token happens in HuaWeiHMSPushReceiver.onToken.
 */
package com.beltezo.push.huaweihmspush;

import android.app.Activity;
import android.app.Application;

import com.huawei.hms.api.ConnectionResult;
import com.huawei.hms.api.HuaweiApiAvailability;
import com.huawei.hms.api.HuaweiApiClient;
import com.huawei.hms.support.api.client.ResultCallback;
import com.huawei.hms.support.api.push.HuaweiPush;
import com.huawei.hms.support.api.push.HuaweiPushApi;
import com.huawei.hms.support.api.push.TokenResult;
import com.beltezo.pushlibrary.Message;
import com.beltezo.pushlibrary.PushActionNotifier;

import java.util.concurrent.atomic.AtomicInteger;

/**
 * Huawei HMS proxy
 */

public final class HuaweiHMSProxy implements HuaweiApiClient.OnConnectionFailedListener, HuaweiApiClient.ConnectionCallbacks {

  private final Application context;
  /**
   * Counts reconnect attempts across both onConnectionFailed and onConnectionSuspended, so the two
   * share one retry budget.
   */
  private final AtomicInteger tryCounter = new AtomicInteger();

  private HuaweiApiClient client;

  public HuaweiHMSProxy(Application context) {
    super();
    this.context = context;
  }


  private HuaweiApiClient getClient() {
    // Built once and registered with this proxy as both failure listener and connection callbacks,
    // so every connection event lands in the methods below.
    if (client == null) {
      client = new HuaweiApiClient.Builder(context)
          .addApi(HuaweiPush.PUSH_API)
          .addOnConnectionFailedListener(this)
          .addConnectionCallbacks(this)
          .build();
    }
    return client;
  }

  public void connect() {
    connect(null);
  }

  public void getToken() {
    // connect only starts a connection when the client is neither connecting nor connected, so
    // calling it before each token request does not start a second attempt.
    connect();
    HuaweiPush.HuaweiPushApi.getToken(getClient()).setResultCallback(new ResultCallback<TokenResult>() {
      @Override
      public void onResult(TokenResult result) {
        // Code defaults to -1 and token to an empty string when the result or its token response
        // is null; both values are only logged.
        int code = -1;
        if (result != null && result.getTokenRes() != null) {
          code = result.getTokenRes().getRetCode();
        }

        String token = "";
        if (result != null && result.getTokenRes() != null) {
          token = result.getTokenRes().getToken();
        }

        Message.i().addBody("huawei HMS push result callback")
            .addExtra("Token", token).addExtra("Code", code).print();
      }
    });

  }

  @Override
  public void onConnected() {
    Message.i()
        .addBody("huawei HMS module connected").print();

    // Enabling normal and notification message receipt runs off the calling thread; it reads the
    // client field, which getClient has set before any connection could succeed.
    new Thread() {
      @Override
      public void run() {
        super.run();
        HuaweiPushApi pushApi = HuaweiPush.HuaweiPushApi;
        pushApi.enableReceiveNormalMsg(client, true);
        pushApi.enableReceiveNotifyMsg(client, true);
      }
    }.start();

    getToken();
  }

  @Override
  public void onConnectionFailed(ConnectionResult connectionResult) {
    int err = connectionResult.getErrorCode();
    // User-resolvable errors are only logged: there is no retry and no registration error is
    // reported.
    if (HuaweiApiAvailability.getInstance().isUserResolvableError(err)) {
      Message.e().setThrowable(new RuntimeException("huawei failed to connect HMS module due to user operation error"))
          .addExtra("ErrorCode", err).print();
    } else {
      String errMsg;
      // Each listed code maps to a fixed log text; any unlisted code falls to the default text.
      switch (err) {
        case 1:
          errMsg = "在设备上没有发现华为移动服务";
          break;
        case 2:
          errMsg = "已经安装的华为移动服务过时了";
          break;
        case 3:
          errMsg = "此设备上的华为移动服务已经不可用";
          break;
        case 4:
          errMsg = "Unused, sign in required";
          break;
        case 5:
          errMsg = "Unused, invalid account";
          break;
        case 6:
          errMsg = "需要用户操作解决";
          break;
        case 7:
          errMsg = "Unused, network error";
          break;
        case 8:
          errMsg = "发生了内部错误，重试应该能解决问题";
          break;
        case 9:
          errMsg = "设备上安装的华为移动服务不是真实的";
          break;
        case 10:
          errMsg = "应用配置错误。该错误为不可恢复,将被视为致命。开发者应该看看日志后这个决定更有效的信息";
          break;
        case 11:
          errMsg = "应用未授权给用户。该错误为不可恢复,将被视为致命";
          break;
        case 13:
          errMsg = "连接被取消";
          break;
        case 14:
          errMsg = "The timeout was exceeded while waiting for the connection to complete";
          break;
        case 19:
          errMsg = "Unused, service missing permission";
          break;
        case 1000:
          errMsg = "尝试去连接的API组件之一不可用";
          break;
        case 21:
          errMsg = "设备因太老而不能被支持";
          break;
        default:
          errMsg = "未知异常";
          break;
      }

      Message.e().setThrowable(new RuntimeException("huawei failed to connect HMS module"))
          .addExtra("ErrorCode", err)
          .addExtra("Message", errMsg).print();

      // getAndIncrement returns the old value, so counts 0 through 3 retry: four retries, and the
      // fifth counted event reports the registration error instead.
      if (tryCounter.getAndIncrement() <= 3) {
        connect();
      } else {
        PushActionNotifier.onRegisterError(context, HuaweiHMSClient.NAME, "huawei failed to connect HMS module");
      }
    }
  }

  @Override
  public void onConnectionSuspended(int cause) {
    Message.e().setThrowable(new RuntimeException("huawei HMS module connect suspended"))
        .addExtra("Cause", cause)
        .addExtra("Connected", getClient().isConnected())
        .addExtra("Connecting", getClient().isConnecting())
        .print();

    // Suspensions draw from the same counter but report no error once it is exhausted; they simply
    // stop reconnecting.
    if (tryCounter.getAndIncrement() <= 3) {
      connect();
    }
  }

  public void connect(Activity activity) {
    HuaweiApiClient client = getClient();
    if (client != null) {
      // Connecting only when idle avoids starting a second connection attempt.
      if (!client.isConnecting() && !client.isConnected()) {
        Activity topActivity = null;
        try {
          // Any exception from getTopActivity is swallowed, leaving null; an explicitly passed
          // activity still takes precedence.
          topActivity = client.getTopActivity();
        } catch (Exception ignored) {
        }
        client.connect(activity != null ? activity : topActivity);
      } else {
        Message.i().addExtra("Name", HuaweiHMSClient.NAME).addBody("hua wei Hms has connected").
            print();
      }
    } else {
      Message.e().setThrowable(new RuntimeException("connect fail, HuaweiApiClient is null"))
          .addExtra("Name", HuaweiHMSClient.NAME).print();
    }
  }

}
