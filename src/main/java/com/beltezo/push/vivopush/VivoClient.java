/*
 * Connects the host push library to the vivo push SDK, which needs no keys, so onInit does
 * nothing. onInstall keeps the client only on a vivo ROM whose SDK reports support. onRegister
 * initializes the SDK client and turns push on. It logs the outcome from the SDK's status
 * callback, adding a description chosen by getStatusMessage on failure.
 */
package com.beltezo.push.vivopush;

import com.beltezo.pushlibrary.InstallCallback;
import com.beltezo.pushlibrary.Message;
import com.beltezo.pushlibrary.PushBundle;
import com.beltezo.pushlibrary.PushClient;
import com.beltezo.pushlibrary.PushContext;
import com.beltezo.pushlibrary.RomUtils;
import com.vivo.push.IPushActionListener;

public class VivoClient implements PushClient, InstallCallback {
    public static final String NAME = "vo";

    @Override
    public String getClientName() {
        return NAME;
    }

    @Override
    public void onInit(PushContext context, PushBundle bundle) {

    }

    @Override
    public boolean onInstall(PushContext context) {
        // RomUtils.isVivo() is evaluated first, so the SDK is not queried on other ROMs.
        return RomUtils.isVivo() && com.vivo.push.PushClient.getInstance(context.context()).isSupport();
    }

    @Override
    public void onRegister(PushContext context, PushBundle bundle) {
        com.vivo.push.PushClient pushClient = com.vivo.push.PushClient.getInstance(context.context());
        // initialize() runs before turnOnPush on the same SDK instance obtained from getInstance.
        pushClient.initialize();
        pushClient.turnOnPush(new IPushActionListener() {
            @Override
            public void onStateChanged(int status) {
                // Codes 0 and 1 both count as success; any other code is logged as an error
                // carrying the raw number and its description.
                if (status == 0 || status == 1) {
                    Message.i()
                            .addExtra("Name", "vo")
                            .addBody("turn on vivo push success")
                            .print();
                } else {
                    Message.e()
                            .addExtra("Name", "vo")
                            .setThrowable(new RuntimeException("turn on vivo push fail, status is " + status))
                            .addExtra("message", getStatusMessage(status))
                            .print();
                }
            }
        });
    }

    /**
     * Maps a status code to a fixed description for the error log; a code not listed, such as 5,
     * falls to the default text.
     */
    private String getStatusMessage(int status){
        switch (status) {
            case 0:
                return "操作成功";
            case 1:
                return "操作成功，此动作在未操作前已经设置成功";
            case 101:
                return "系统不支持";
            case 102:
                return "PUSH初始化异常，请重试初始化PUSH";
            case 1001:
                return "一天内调用次数超标";
            case 1002:
                return "操作频率过快";
            case 1003:
                return "操作超时";
            case 1004:
                return "应用处于黑名单";
            case 1005:
                return "当前push服务不可用";
            case 10000:
                return "未知异常";
            case 10001:
                return "topic错误，例如传入 appid/";
            case 10002:
                return "topic错误，例如 appid/null";
            case 10003:
                return "app 包名与配置不匹配，例如传入 com.yyy";
            case 10004:
                return "appkey 不匹配，例如传入 appkey:bcd 不存在";
            case 10005:
                return "appid 传入错误，例如未申请此 appid";
            case 10006:
                return "别名长度超过40";
            case 10007:
                return "别名订阅时 appkey 不存在";
            case 10008:
                return "开放平台暂不支持 tag 定位";
            default:
                return "未知";
        }
    }
}
