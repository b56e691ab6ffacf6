/*
 * Wraps the WeChat open SDK for launching and sharing mini programs. One IWXAPI is created and
 * registered with the app id when the class loads, and every method shares it. Both send paths
 * first check that WeChat is installed, showing a toast if not. Sharing downloads the thumbnail
 * through DelegatingHttpRequest, builds and sends the message in onNext, and reports the send
 * result to an optional callback.
 */
package unnamed;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelbiz.WXLaunchMiniProgram;
import com.tencent.mm.opensdk.modelmsg.SendMessageToWX;
import com.tencent.mm.opensdk.modelmsg.WXMediaMessage;
import com.tencent.mm.opensdk.modelmsg.WXMiniProgramObject;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import java.io.InputStream;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import io.reactivex.Observable;

public class WeChatHelper {
    /**
     * Volatile, so the double-checked locking in getInstance publishes a fully built instance.
     */
    public static volatile WeChatHelper instance;
    public static final IWXAPI api = WXAPIFactory.createWXAPI(AppContext.getContext(), LocalConstants.WECHAT_APPID, true);
    /**
     * getListeners returns this list itself, not a copy.
     */
    public List<OnRespListener> listeners = new ArrayList<>();

    static {
        api.registerApp(LocalConstants.WECHAT_APPID);
    }

    public static IWXAPI getApi() {
        return api;
    }

    /**
     * Example: "share" at a clock of 12345 ms gives "share12345", and null gives "12345", so calls
     * made in different milliseconds get different transaction ids.
     */
    public static String appendTimestamp(String string) {
        return null == string ? String.valueOf(System.currentTimeMillis()) : string + String.valueOf(System.currentTimeMillis());
    }

    public static String buildTransaction(String string) {
        return WeChatHelper.appendTimestamp(string);
    }

    public static WeChatHelper getInstance() {
        if (instance == null) {
            synchronized (WeChatHelper.class) {
                if (instance == null) {
                    instance = new WeChatHelper();
                }
            }
        }
        return instance;
    }

    public List<OnRespListener> getListeners() {
        return listeners;
    }

    /**
     * Returns false and shows a toast when WeChat is missing; both send paths stop on false.
     */
    public static boolean isWeChatInstalled() {
        boolean installed = api.isWXAppInstalled();
        if (!installed) {
            ToastUtil.show("您尚未安装微信");
        }
        return installed;
    }

    public static Bitmap loadBitmap(String url) throws Exception {
        // Both the response and its stream are closed when decoding ends or throws; BitmapFactory
        // returns null for data it cannot decode.
        try (HttpResponse response = DelegatingHttpRequest.getSharedInstance().getResponse(url, new HashMap<>(), new HashMap<>());
             InputStream inputStream = response.body().byteStream()) {
            return BitmapFactory.decodeStream(inputStream);
        }
    }

    public static boolean sendMiniProgram(String userName, String path, String miniProgramType) {
        if (!isWeChatInstalled()) {
            return false;
        }
        // userName is set as given, and sendReq's result is returned; a missing WeChat also yields
        // false.
        WXLaunchMiniProgram.Req req = new WXLaunchMiniProgram.Req();
        req.userName = userName;
        // Path and type are set only when they are not empty. The type must be a decimal integer,
        // or parseInt throws.
        if (StringUtil.isNotEmpty(path)) {
            req.path = path;
        }
        if (StringUtil.isNotEmpty(miniProgramType)) {
            req.miniprogramType = Integer.parseInt(miniProgramType);
        }
        return api.sendReq(req);
    }

    /**
     * Returns before doing anything, without calling shareCallback, when WeChat is not installed.
     */
    public static void shareMiniProgram(Context context, String title, String description, String webpageUrl, String thumbUrl, String transaction, String userName, String path, String miniProgramType, ShareCallback shareCallback) {
        if (!isWeChatInstalled()) {
            return;
        }
        // The bitmap download runs inside fromCallable; any exception it throws goes to onError,
        // which reports failure.
        Observable.fromCallable(() -> loadBitmap(thumbUrl)).subscribe(new SimpleObserver<Bitmap>(){

            @Override
            public void onNext(Bitmap bitmap) {
                super.onNext(bitmap);
                WXMiniProgramObject wXMiniProgramObject = new WXMiniProgramObject();
                wXMiniProgramObject.webpageUrl = webpageUrl;
                // Like sendMiniProgram, the type is parsed only when it is not empty; a non-numeric
                // value throws here.
                if (StringUtil.isNotEmpty(miniProgramType)) {
                    wXMiniProgramObject.miniprogramType = Integer.parseInt(miniProgramType);
                }
                wXMiniProgramObject.userName = userName;
                wXMiniProgramObject.path = path;
                WXMediaMessage wXMediaMessage = new WXMediaMessage(wXMiniProgramObject);
                wXMediaMessage.title = title;
                wXMediaMessage.description = description;
                SendMessageToWX.Req req = new SendMessageToWX.Req();
                req.transaction = WeChatHelper.buildTransaction(transaction);
                req.message = wXMediaMessage;
                // Scene 0 selects the chat session as the share target.
                req.scene = 0;
                // The thumbnail is scaled to 400 by 400, ignoring its aspect ratio, then passed to
                // BitmapUtil.toByteArray with 100.
                bitmap = Bitmap.createScaledBitmap(bitmap, 400, 400, true);
                wXMediaMessage.thumbData = BitmapUtil.toByteArray(bitmap, 100);
                boolean sent = WeChatHelper.getApi().sendReq(req);
                // Success and failure here reflect only whether sendReq returned true.
                if (shareCallback != null) {
                    if (sent) {
                        shareCallback.onSuccess("分享成功");
                    } else {
                        shareCallback.onFailure("分享失败", new AuthException("分享失败"));
                    }
                }
            }

            @Override
            public void onError(Throwable throwable) {
                super.onError(throwable);
                TLogger.logErrorThrowable("其他", "base", "WeiXinHelper", throwable);
                if (shareCallback != null) {
                    shareCallback.onFailure("分享失败", new AuthException("分享失败"));
                }
            }
        });
    }

    public static interface OnRespListener {
        public void onResp(BaseResp resp);
    }


}
