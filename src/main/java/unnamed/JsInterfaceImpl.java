/*
 * Implements the JavaScript bridge that web pages call through a JsCallHandler. Each reply goes
 * through handler.respond or handler.sendResult with a success flag, a numeric code, a message and
 * optional data. Many entry points return a fixed unsupported or failure reply. The rest do one of
 * three things: act on the Activity given at construction, delegate to ProviderRouter providers,
 * or fetch a WebFunction from the Activity's WebFunctionManager. Screenshot sharing captures
 * either the calling WebView or an offscreen WebView loaded from a URL; both paths build a
 * ShareParam and end in shareWithCallbackImpl. Several methods return without any reply when the
 * context, WebView or looked-up function is missing.
 */
package unnamed;

import android.Manifest;
import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.os.Handler;
import android.text.TextUtils;
import android.util.Log;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import androidx.annotation.CheckResult;
import androidx.annotation.NonNull;
import androidx.core.app.NotificationManagerCompat;

import com.fenritra.encrypt.Md5Digest;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.beltezo.jssdk.SuiJsCallFactory.JsCallHandler;
import com.beltezo.jssdk.SuiJsCallFactory.JsResult2;
import com.cymevik.repayment.base.jssdk.webfunction.ScanFunction;
import com.cymevik.repayment.base.jssdk.webfunction.WebFunctionManager;
import com.cymevik.repayment.base.ui.BaseGalleryActivity;
import com.cymevik.repayment.base.ui.base.BaseResultActivity;
import com.cymevik.repayment.base.widget.webview.BaseWebView;

import java.io.File;
import java.lang.reflect.Type;
import java.net.URLDecoder;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import kotlin.Unit;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;

/**
 * JS 接口实现类
 */
@SuppressLint("CheckResult")
public class JsInterfaceImpl implements JsBridgeApi {

    /**
     * Activity fixed at construction, which can differ from handler.getContext(). It backs the
     * progress dialog, the offscreen WebView, the notification check, the gallery, permission
     * requests and WebFunction lookup.
     */
    public Activity activity;
    /**
     * Receives navigation-bar and status-bar changes from setNavigationVisible; it may be null, in
     * which case that call replies failure.
     */
    public WebViewCallbacks navigator;

    public JsInterfaceImpl(Activity activity, WebViewCallbacks navigator) {
        this.activity = activity;
        this.navigator = navigator;
    }

    /**
     * Static accessor that lets ScreenshotShareListener and ShareHelperCallback reach the Activity
     * of the bridge they were built with.
     */
    public static Activity getActivity(JsInterfaceImpl jsInterface) {
        return jsInterface.activity;
    }

    /**
     * Shares a ShareParam captured from the caller's own WebView and passes fromPage false, which
     * tells this path apart from the offscreen-page path that passes true.
     */
    private void shareWithCallback(JsCallHandler handler, ShareParam shareParam) throws Exception {
        shareWithCallbackImpl(false, handler.getWebView(), shareParam, handler);
    }

    /**
     * Maps the share outcome to code 0 for success, 1 for failure and 2 for cancel. The
     * ScreenshotShareListener given as dismiss listener carries webView, handler and fromPage, so
     * the screenshot share can continue after a permission check once the panel allows it.
     */
    public final void shareWithCallbackImpl(boolean fromPage, WebView webView, ShareParam shareParam, JsCallHandler handler) {
        new ShareHelper(activity).shareWithCallbacks(
                shareParam.getTitle(), shareParam.getShareTarget(),
                new ShareCallback() {
                    @Override
                    public void onSuccess(ShareTarget target) {
                        handler.respond(true, 0, "分享成功", "");
                    }

                    @Override
                    public void onFailure(ShareTarget target, int errorCode, String errorMessage) {
                        handler.respond(false, 1, "分享失败", "");
                    }

                    @Override
                    public void onCancel(ShareTarget target) {
                        handler.respond(false, 2, "分享取消", "");
                    }
                },
                new ScreenshotShareListener(this, webView, handler, fromPage)
        );
    }

    /**
     * Accepts 1 through 10 inclusive; for example 0 and 11 are rejected, so setOrientation replies
     * with an error for them.
     */
    @CheckResult
    public final boolean isValidLevel(int level) {
        return level >= 1 && level <= 10;
    }

    @Override
    public void openPage(JsCallHandler handler, String target) {
        handler.respond(false, 1, "failed, not support", "");
    }

    @Override
    public void sendSms(JsCallHandler handler, String phoneNumber, String content, String ignored) {
        handler.respond(false, 1, "failed, not support", "");
    }

    @Override
    public void shareWebPage(JsCallHandler handler, String title, String content, String url, String picUrl, String target, String sharePicPath, String kaId, String shareType, String appId, String appKey, String appSecret) {
        ShareHelper shareHelper = new ShareHelper(activity);
        ShareParam shareParam = new ShareParam();
        shareParam.setTitle(title);
        shareParam.setContent(content);
        shareParam.setUrl(url);
        // A picUrl starting with "data" is treated as inline image data: it is URL-decoded,
        // written to a cache file and shared as a file. Anything else, including null or empty, is
        // passed on as an image URL.
        if (StringUtils.isNotEmpty(picUrl) && picUrl.startsWith("data")) {
            String value = URLDecoder.decode(picUrl);
            // The same decoded payload always hashes to the same name, so sharing one image twice
            // rewrites a single cache file instead of adding another.
            String md5 = Md5Digest.md5(value);
            // Runs before the write so the directory under IMAGE_CACHE_DIR exists when
            // base64ToFile creates the file.
            StoragePaths.ensureDirs();
            File file = new File(AppConstants.IMAGE_CACHE_DIR + md5);
            FileUtils.base64ToFile(value, file);
            shareParam.setImageFile(file);
        } else {
            shareParam.setImageUrl(picUrl);
        }
        // The remaining arguments map by position: sharePicPath to share way, kaId to source,
        // shareType to channel type and target to the share target. appId, appKey and appSecret go
        // to the mini-program id, path and type.
        shareParam.setShareWay(sharePicPath);
        shareParam.setShareSource(kaId);
        shareParam.setShareChannelType(shareType);
        shareParam.setShareType(ShareTarget.fromPlatform(target));
        shareParam.setMiniProgramId(appId);
        shareParam.setMiniProgramPath(appKey);
        shareParam.setMiniProgramType(appSecret);

        // On this path a denied panel is reported as a cancel (code 2), while the screenshot
        // path's ScreenshotShareListener reports denial as a failure (code 1).
        ShareManager.OnDismissListener dismissListener = new ShareManager.OnDismissListener() {
            @Override
            public void onAllowed() {
                // no-op
            }

            @Override
            public void onDenied() {
                handler.respond(false, 2, "分享取消", "");
            }
        };
        shareHelper.share(shareParam, new ShareCallback() {
            @Override
            public void onSuccess(ShareTarget target) {
                handler.respond(true, 0, "分享成功", "");
            }

            @Override
            public void onFailure(ShareTarget target, int errorCode, String errorMessage) {
                handler.respond(false, 1, "分享失败", "");
            }

            @Override
            public void onCancel(ShareTarget target) {
                handler.respond(false, 2, "分享取消", "");
            }
        }, dismissListener);
    }

    @Override
    public void isSupportHuaweiPay(JsCallHandler handler) {
        // Hands the handler to the JS SDK provider so the provider's code produces the reply;
        // nothing is sent here.
        ProviderRouter.getJsSdkProvider().isSupportHuaweiPay(handler);
    }

    /**
     * Takes eight positional arguments only to match the bridge signature and always replies code
     * 2 with the deprecation message.
     */
    @Override
    public void deprecatedAction(JsCallHandler handler, int one, String two, String three, String four, String five, int six, int seven, String eight) {
        handler.respond(false, 2, "方法已废弃", "");
    }

    @Override
    public void recordPayment(JsCallHandler handler, int orderType, String orderInfo, double amount, long orderTime, int status) {
        handler.respond(false, 1, "failed, not support", "");
    }

    @Override
    public void scanCode(JsCallHandler handler, String type, String ignored) {
        handler.respond(false, 2, "方法已废弃", "");
    }

    @Override
    public void onEvent(JsCallHandler handler, String param1, String param2, String param3) {
        // no-op
    }

    @Override
    public void openUrl(JsCallHandler handler, String url) {
        handler.respond(false, 1, "failed, not support", "");
    }

    @Override
    public void closeWindow(JsCallHandler handler) {
        // Finishing needs an Activity context. A non-Activity context still gets a true flag, but
        // with code 1 and an explanatory message, so the code is what separates the two outcomes.
        Context context = handler.getContext();
        if (context instanceof Activity) {
            ((Activity) context).finish();
            handler.respond(true, 0, "success", "");
        } else {
            handler.respond(true, 1, "Context is null or not an activity", "");
        }
    }

    @Override
    public void shareScreenshot(JsCallHandler handler, String link, String title, String type, String content) {
        // Both guards give the same failure reply and return before any share bean is built,
        // whether the WebView is missing or ScreenshotHelper reports it is not ready.
        if (handler.getWebView() == null) {
            handler.respond(false, 1, "分享失败", "还未准备好下一次截屏");
            return;
        }
        if (!ScreenshotHelper.INSTANCE.isReady()) {
            handler.respond(false, 1, "分享失败", "还未准备好下一次截屏");
            return;
        }
        try {
            // The type argument carries JSON: {"type":"x","overTime":3000} yields type "x" and
            // overTime 3000. A missing overTime becomes 0 and a missing type becomes the empty
            // string, while non-JSON text throws into the catch and fails the call.
            JSONObject extraParams = new JSONObject(type);
            type = extraParams.optString("type");
            long overTime = extraParams.optLong("overTime");
            // A non-empty content is a URL to load and capture in an offscreen WebView; with empty
            // content the current page is captured instead.
            if (!TextUtils.isEmpty(content)) {
                openShareWebView(handler, link, title, content, type, overTime);
            } else {
                // fromCallable runs buildShareBean when subscribed, on the subscribing thread
                // because no scheduler is set, and passes the result to shareWithCallback.
                buildShareBeanAsync(handler, link, title, content, type, overTime)
                        .subscribe(shareParam -> shareWithCallback(handler, shareParam));
            }
        } catch (Exception exception) {
            TLogger.logWarn("H5协议", "base", "JsInterfaceImpl", exception.getMessage());
            handler.respond(false, 1, "分享失败", "");
        }
    }

    public final Observable<ShareParam> buildShareBeanAsync(JsCallHandler handler, String link, String title, String content, String type, long overTime) {
        // link, title and content hold the page's title, description and url, in the order of shareScreenshot.
        return Observable.fromCallable(() -> buildShareBean(handler, link, title, content, type, overTime));
    }

    /**
     * Renders the URL held in content in a WebView that is never attached to a window, with a
     * progress dialog showing meanwhile. Once loading completes it shares a screenshot of that
     * WebView. A load error instead closes the dialog, replies failure and destroys the view.
     */
    public final void openShareWebView(JsCallHandler handler, String link, String title, String content, String type, long overTime) {
        final ProgressDialog2 progress = ProgressDialog2.show(activity, "", true, false);
        final WebView webView = new BaseWebView(activity);
        WebSettings settings = webView.getSettings();
        WebViewSettingsHelper.applyDefaults(settings);
        settings.setJavaScriptCanOpenWindowsAutomatically(true);
        // 0 is MIXED_CONTENT_ALWAYS_ALLOW and -1 is LOAD_DEFAULT, so HTTP subresources on an HTTPS
        // page still load and normal cache rules apply.
        settings.setMixedContentMode(0);
        settings.setCacheMode(-1);
        settings.setDefaultTextEncodingName("utf-8");
        settings.setSaveFormData(false);
        settings.setSavePassword(false);
        // 设置数据库
        String dir = activity.getDir("database", 0).getPath();
        activity.getApplicationContext().getDir("WebView1", 0).getAbsolutePath();
        settings.setDatabaseEnabled(true);
        settings.setDatabasePath(dir);
        settings.setDomStorageEnabled(true);

        // Each call appends to the previous agent with no separator, so the agent ends with
        // KN-REPAY-APPcpsapiApp followed by WebViewSettingsHelper.userAgentSuffix.
        settings.setUserAgentString(settings.getUserAgentString() + "KN-REPAY-APP");
        settings.setUserAgentString(settings.getUserAgentString() + "cpsapiApp");
        settings.setUserAgentString(settings.getUserAgentString() + WebViewSettingsHelper.userAgentSuffix);
        settings.setUseWideViewPort(true);
        // 地理位置
        settings.setGeolocationEnabled(true);
        settings.setGeolocationDatabasePath(dir);

        // A detached view has no size of its own, so it is measured and laid out at a fixed 1080
        // by 1920 pixels to give the page and the later capture a real drawing area.
        webView.setDrawingCacheEnabled(true);
        webView.measure(1080, 1920);
        webView.layout(0, 0, 1080, 1920);

        webView.loadUrl(content);
        webView.setWebChromeClient(new PermissionWebChromeClient(handler.getContext()));
        webView.setWebViewClient(new WebViewClient() {
            // Sends the finished page share through sendShareResult with fromPage true, which
            // leads into shareWithCallbackImpl.
            private void replyShareResult(WebView view, JsCallHandler handler, ShareParam shareParam) throws Exception {
                sendShareResult(JsInterfaceImpl.this, true, view, shareParam, handler);
            }

            // Closes the dialog, then builds the ShareParam and shares it. shareTitle and
            // shareDescription receive shareScreenshot's link and title, the URL is the one
            // pageView ended on, and the image is a capture of webViewRef.
            private void dismissAndShare(ProgressDialog2 loading, JsCallHandler handler, String shareTitle, String shareDescription, WebView pageView, String shareType, long shareOverTime, WebView webViewRef) {
                loading.dismiss();
                Observable
                        .fromCallable(() -> buildShareBeanForPage(handler, shareTitle, shareDescription, pageView, shareType, shareOverTime, webViewRef))
                        .subscribe(shareParam -> replyShareResult(webViewRef, handler, shareParam));
            }

            // Set by the first load error. It keeps later errors from replying or destroying
            // again, and stops onPageFinished from sharing a failed page.
            private boolean failed;

            @Override
            public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
                super.onReceivedError(view, errorCode, description, failingUrl);
                if (failed) {
                    return;
                }
                failed = true;
                progress.dismiss();
                handler.respond(false, 1, "分享失败", "");
                // Destruction is posted rather than run inline, so the WebView is not destroyed
                // while it is still inside its own client callback.
                new Handler().post(webView::destroy);
            }

            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);
                // Only a fully loaded page (progress 100) is shared, and the 500 ms delay lets it
                // draw before the capture.
                if (!failed && webView.getProgress() == 100) {
                    new Handler().postDelayed(
                            () -> dismissAndShare(progress, handler, link, title, view, type, overTime, webView),
                            500L
                    );
                }
            }

            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                // http and https links load in this same view, any other scheme is blocked by
                // returning true, and a null URL is left to the WebView.
                if (url == null) {
                    return false;
                }
                if (url.startsWith("http:") || url.startsWith("https:")) {
                    view.loadUrl(url);
                    return false;
                }
                return true;
            }
        });
    }

    /**
     * Works like buildShareBean, but takes the URL from pageView and captures captureTarget
     * instead of the handler's WebView; from openShareWebView both are the offscreen WebView.
     */
    public static ShareParam buildShareBeanForPage(JsCallHandler handler, String title, String description, WebView pageView, String type, long overTime, WebView captureTarget) throws Exception {
        // Hides the keyboard of the calling page's WebView, not the offscreen one, before the
        // capture.
        if (handler.getContext() != null && KeyboardUtils.isKeyboardActive(handler.getContext())) {
            KeyboardUtils.hideKeyboard(handler.getWebView());
        }
        ShareParam param = new ShareParam();
        param.setTitle(title);
        param.setContent(description);
        // Channel type is fixed to "2" on both screenshot paths, unlike shareWebPage, where the
        // page supplies it.
        param.setShareChannelType("2");
        param.setUrl(pageView.getUrl());
        param.setShareType(ShareTarget.fromPlatform(type));
        param.setOverTime(overTime);
        param.setImageFile(ScreenshotHelper.INSTANCE.captureView(captureTarget));
        return param;
    }

    @Override
    public void getNotificationStatus(JsCallHandler handler) {
        // Replies notificationStatus 1 when the app's notifications are enabled and 0 otherwise,
        // both with code 0; a JSON error replies failure.
        boolean enabled = NotificationManagerCompat.from(activity).areNotificationsEnabled();
        JSONObject obj = new JSONObject();
        try {
            if (enabled) {
                obj.put("notificationStatus", 1);
                handler.respond(true, 0, "success", obj);
            } else {
                obj.put("notificationStatus", 0);
                handler.respond(true, 0, "success", obj);
            }
        } catch (JSONException e) {
            handler.respond(false, 1, "failed", "");
            TLogger.logErrorThrowable("H5协议", "base", "JsInterfaceImpl", e);
        }
    }

    @Override
    public void pay(JsCallHandler handler, String orderInfo, String payType, String pkg) {
        // Delegates to the provider along with the handler; no reply is sent here.
        ProviderRouter.getJsSdkProvider().pay(handler, orderInfo, payType, pkg);
    }

    @Override
    public void reloadPage(JsCallHandler handler) {
        handler.respond(false, 1, "failed, not support", "");
    }

    @Override
    public void onResume(JsCallHandler handler, String ignored) {
        // no-op
    }

    @Override
    public void downloadFile(JsCallHandler handler, String method, String url, String fileName, String headers, String charset, String extra) {
        // Method and URL are required. The fileName argument is used as the request body and extra
        // decides includeBody.
        if (TextUtils.isEmpty(method) || TextUtils.isEmpty(url)) {
            handler.respond(false, 1, "参数错误", "");
            return;
        }
        // Cookie and Content-Type are read out and later removed, so they travel as separate
        // arguments rather than as ordinary headers. For example,
        // {"Cookie":"a=1","Content-Type":"application/x-www-form-urlencoded","X":"y"} leaves
        // headerMap {"X":"y"}.
        Map<String, String> headerMap = parseStringMap(headers);
        String cookie = headerMap.get("Cookie");
        String contentType = headerMap.get("Content-Type");
        boolean isJson = true;
        // Tests whether the body parses as a JSON object, because only then can a form POST turn
        // it into fields. A null body throws here and is replaced with the empty string.
        try {
            new JSONObject(fileName);
        } catch (Exception exception) {
            isJson = false;
            TLogger.logDebug("JsInterfaceImpl", "Data not Json...");
            if (fileName == null) {
                fileName = "";
            }
        }
        headerMap.remove("Cookie");
        headerMap.remove("Content-Type");
        // Only the exact string "1" enables includeBody; any other value, null included, disables
        // it.
        boolean includeBody = "1".equals(extra);
        try {
            // The method is matched ignoring case, so "get" becomes GET; anything other than GET
            // or POST gets the unsupported-method reply.
            switch (method.toUpperCase()) {
                case "GET":
                    HttpRequest.get(url, headerMap, charset, cookie, includeBody)
                            .subscribe(response -> replyWithResponse(handler, response));
                    break;
                case "POST":
                    // Form encoding is used only when Content-Type matches ignoring case and the
                    // body is a JSON object whose string values become the form fields. Otherwise
                    // the raw body string is posted.
                    if ("application/x-www-form-urlencoded".equalsIgnoreCase(contentType) && isJson) {
                        Map<String, String> payload = parseStringMap(fileName);
                        HttpRequest.postForm(url, payload, headerMap, charset, cookie, includeBody)
                                .subscribe(handler::sendResult);
                    } else {
                        HttpRequest.post(url, fileName, headerMap, charset, cookie, includeBody)
                                .subscribe(handler::sendResult);
                    }
                    break;
                default:
                    handler.respond(false, 1, "不支持的请求method", "");
            }
        } catch (Exception exception) {
            // Catches exceptions thrown while building or subscribing to the request, and replies
            // with the exception message.
            handler.respond(false, 1, exception.getMessage(), "");
        }
    }

    /**
     * Parses a JSON object of string values with Gson; null input or a parse failure gives a new
     * empty HashMap.
     */
    public final Map<String, String> parseStringMap(String raw) {
        Map<String, String> result;
        if (raw != null) {
            try {
                Type mapType = new TypeToken<Map<String, String>>() {}.getType();
                result = (Map<String, String>) new Gson().fromJson(raw, mapType);
                return result;
            } catch (Exception exception) {
                TLogger.logDebug("JsInterfaceImpl", "Cannot cast to map: " + exception.getMessage());
                result = new HashMap<>();
            }
        } else {
            result = new HashMap<>();
        }
        return result;
    }

    @Override
    public void setPadding(JsCallHandler handler, int channel, int maxWidth, int maxHeight, int quality) {
        // A zero argument selects a default: width 720, height 920, quality 120 and channel 3. For
        // example, (0, 0, 0, 80) picks through buildPickPhoto at 720 by 920 with quality 80.
        int width = maxWidth == 0 ? 720 : maxWidth;
        int height = maxHeight == 0 ? 920 : maxHeight;
        int qualityValue = quality == 0 ? 120 : quality;
        int pickChannel = channel == 0 ? 3 : channel;

        // Channel 1 picks from the camera, 2 from the photo library and 3 through buildPickPhoto.
        // Any other channel, or a missing "pickImg" function, sends no reply.
        WebFunction function = getWebFunction("pickImg");
        if (function instanceof PhotoPickerBridge) {
            PhotoPickerBridge picker = (PhotoPickerBridge) function;
            if (pickChannel == 1) {
                picker.doPickPhotoFromCameraAction(handler, width, height, qualityValue);
            } else if (pickChannel == 2) {
                picker.doPickPhotoFromPhotoLibraryAction(handler, width, height, qualityValue);
            } else if (pickChannel == 3) {
                picker.buildPickPhoto(handler, width, height, qualityValue);
            }
        }
    }

    @Override
    public void loadImage(JsCallHandler handler, String picName) {
        // A null context and names over 2048 bytes get their own failures, and every other input
        // still fails with Not support. The limit counts encoded bytes, so 700 CJK characters at 3
        // UTF-8 bytes each (2100 bytes) exceed it.
        if (handler.getContext() == null) {
            handler.respond(false, 1, "failed,reason: app context is null", "");
            return;
        }
        if (StringUtils.isNotEmpty(picName) && picName.getBytes().length > 2048) {
            handler.respond(false, 1, "metadata size to large ,more than 2KB", "");
            return;
        }
        handler.respond(false, 1, "Not support", "");
    }

    @Override
    public void createShortcut(JsCallHandler handler, String shortName, String iconPath, String intentStr, String categories, String iconRes, String extras) {
        // Forwards every argument to scanBankCard of the "scans" function; if that function is
        // absent or not a ScanFunction, nothing replies.
        WebFunction function = getWebFunction("scans");
        if (function instanceof ScanFunction) {
            ((ScanFunction) function).scanBankCard(handler, shortName, iconPath, intentStr, categories, iconRes, extras);
        }
    }

    @Override
    public void pickContacts(JsCallHandler handler) {
        // Same lookup with the "contacts" function; no reply is sent when it is missing.
        WebFunction function = getWebFunction("contacts");
        if (function instanceof ContactPicker) {
            ((ContactPicker) function).pickContacts(handler);
        }
    }

    @Override
    public void openAppMarket(JsCallHandler handler) {
        // A null context returns without replying. Otherwise MarketLauncher calls one of the two
        // lambdas, which reply success or report that no app market is installed.
        Context context = handler.getContext();
        if (context == null) {
            return;
        }
        MarketLauncher.navigateToMarket(
                context,
                true,
                () -> replySuccessEmpty(handler),
                () -> replyNotInstalled(handler)
        );
    }

    @Override
    public void startVoice(JsCallHandler handler, String ignored1, String ignored2, boolean ignored3) {
        handler.respond(false, 1, "failed, not support", "");
    }

    @Override
    public void goBack(JsCallHandler handler) {
        // Replies success after going back and failure when there is no history; nothing is
        // replied when the handler has no WebView.
        WebView webView = handler.getWebView();
        if (webView != null) {
            if (webView.canGoBack()) {
                webView.goBack();
                handler.respond(true, 0, "成功", "");
            } else {
                handler.respond(false, 1, "无法goBack", "");
            }
        }
    }

    @Override
    public void onScanEvent(JsCallHandler handler, String ignored1, String ignored2, String ignored3, String ignored4) {
        // no-op
    }

    @Override
    public void vibrate(JsCallHandler handler) {
        // no-op
    }

    @Override
    public void clearCache(JsCallHandler handler, String path) {
        // no-op
    }

    @Override
    public void shareToPlatform(JsCallHandler handler, String shareType, String data, String extra, String ignored1, String ignored2, String ignored3, String ignored4, String ignored5) {
        handler.respond(false, 1, "not support", null);
    }

    @Override
    public void getUserInfo(JsCallHandler handler, String ignored1, String ignored2, String ignored3, String ignored4, String ignored5, boolean ignored6) {
        // Hands every argument to getUserInfo of the "login" function; nothing replies if that
        // function is missing.
        WebFunction function = getWebFunction("login");
        if (function instanceof UserInfoHandler) {
            ((UserInfoHandler) function).getUserInfo(handler, ignored1, ignored2, ignored3, ignored4, ignored5, ignored6);
        }
    }

    @Override
    public void playAudio(JsCallHandler handler, String ignored) {
        Context context = handler.getContext();
        if (context == null) {
            return;
        }
        // With a context present this always replies the fixed permission-failure message; a null
        // context gets no reply.
        handler.respond(false, 1, "获取短信权限失败", "");
    }

    @Override
    public void logEvent(JsCallHandler handler, String data) {
        // Any non-empty data other than "false" in any case passes true to setSecureFlag: "False"
        // passes false and "0" passes true. Empty data or a non-Activity context fails.
        if (!TextUtils.isEmpty(data)) {
            if (handler.getContext() instanceof Activity) {
                SystemUtil.setSecureFlag((Activity) handler.getContext(), !"false".equalsIgnoreCase(data));
                handler.respond(true, 0, "success", "");
            } else {
                handler.respond(false, 1, "failed", "");
            }
        } else {
            handler.respond(false, 1, "failed", "");
        }
    }

    @Override
    public void setTitle(JsCallHandler handler, String keyType) {
        Context context = handler.getContext();
        if (context == null) {
            return;
        }
        // An empty keyType, like a null context, returns with no reply.
        if (!StringUtils.isNotEmpty(keyType)) {
            return;
        }
        // "0" to "2" open the three SettingsLauncher screens. "3" opens location source settings
        // only when an activity resolves the intent. Any other value returns without a reply.
        switch (keyType) {
            case "0":
                SettingsLauncher.openPrimarySettings(context);
                handler.respond(true, 0, "success", "");
                break;
            case "1":
                SettingsLauncher.openSecondarySettings(context);
                handler.respond(true, 0, "success", "");
                break;
            case "2":
                SettingsLauncher.openTertiarySettings(context);
                handler.respond(true, 0, "success", "");
                break;
            case "3":
                Intent intent2 = new Intent("android.settings.LOCATION_SOURCE_SETTINGS");
                if (hasActivityFor(context, intent2)) {
                    context.startActivity(intent2);
                    handler.respond(true, 0, "success", "");
                } else {
                    handler.respond(false, 1, "fail", "");
                }
                break;
            default:
                break;
        }
    }

    /**
     * MATCH_DEFAULT_ONLY counts only activities that accept CATEGORY_DEFAULT, which startActivity
     * requires for implicit intents, so true means the launch in setTitle can resolve.
     */
    public final boolean hasActivityFor(Context context, Intent intent) {
        List<ResolveInfo> activities = context.getPackageManager().queryIntentActivities(intent, PackageManager.MATCH_DEFAULT_ONLY);
        return !activities.isEmpty();
    }

    @Override
    public void saveData(JsCallHandler handler, String message, String duration) {
        // Shows the message as a toast; duration is not used.
        if (StringUtils.isNotEmpty(message)) {
            ToastUtil.show(message);
            handler.respond(true, 0, "成功", "");
        } else {
            handler.respond(false, 1, "msg is empty", "");
        }
    }

    @Override
    public void readData(JsCallHandler handler, String type, String ignored) {
        handler.respond(false, 1, "failed, not support", "");
    }

    @Override
    public void logout2(JsCallHandler handler, int code) {
        Context context = handler.getContext();
        if (context == null) {
            return;
        }
        // A logged-in user is logged out only when code is 0; a logged-in user with any other code
        // gets no reply. A logged-out user gets the not-logged-in failure, and a null context gets
        // nothing.
        if (SsjAccountHelper.isLoggedIn()) {
            if (code != 0) {
                return;
            }
            ProviderRouter.getAccountProvider().logout("");
            handler.respond(true, 0, "success", "");
        } else {
            handler.respond(false, 1, "未登录", "");
        }
    }

    @Override
    public void setShareData(JsCallHandler handler, String path) {
        if (StringUtils.isNotEmpty(path)) {
            // Reads the string stored under path in the "save_data_to_client" store that
            // removeData writes; an empty stored value is reported the same way as a missing one.
            String value = ClientStorage.open(AppContext.getContext(), "save_data_to_client").get(path);
            if (StringUtils.isNotEmpty(value)) {
                handler.respond(true, 0, "成功", value);
            } else {
                handler.respond(false, 1, "保存数据为空", "");
            }
        } else {
            handler.respond(false, 1, "key不能为空", "");
        }
    }

    @Override
    public void checkContactsPermission(JsCallHandler handler, String channel) {
        // A null context and a present one both fail, only with different messages.
        Context context = handler.getContext();
        if (context == null) {
            handler.respond(false, 1, "获取通讯录异常", "");
            return;
        }
        handler.respond(false, 1, "获取通讯录权限失败", "");
    }

    @Override
    public void callPhone(JsCallHandler handler, String tel, String referrerUrl) {
        handler.respond(false, 1, "failed, not support", "");
    }

    @Override
    public void finishPage(JsCallHandler handler) {
        // no-op
    }

    @Override
    public void checkCallLogPermission(JsCallHandler handler, String ignored1, String ignored2) {
        Context context = handler.getContext();
        if (context == null) {
            return;
        }
        handler.respond(false, 1, "获取通话记录权限失败", "");
    }

    @Override
    public void launchMiniProgram(JsCallHandler handler, String originId, String path, String version) {
        Context context = handler.getContext();
        if (context == null) {
            handler.respond(false, 1, "failed,reason: app context is null", "");
            return;
        }
        try {
            // The boolean from WeChatHelper.sendMiniProgram decides the success flag, and any
            // exception it throws produces the launch-exception reason.
            boolean success = WeChatHelper.sendMiniProgram(originId, path, version);
            if (success) {
                handler.respond(true, 0, "成功", "");
            } else {
                handler.respond(false, 1, "成功", "");
            }
        } catch (Exception exception) {
            handler.respond(false, 1, "failed,reason: 唤起小程序异常", "");
        }
    }

    @Override
    public void hideKeyboard(JsCallHandler handler) {
        Context context = handler.getContext();
        if (context == null) {
            handler.respond(false, 1, "failed,reason: app context is null", "");
            return;
        }
        // Replies the notch data as a JSON string, for example {"hasNotch":true,"notchHeight":80},
        // rather than as a JSONObject.
        JSONObject obj = new JSONObject();
        try {
            obj.put("hasNotch", NotchUtils.hasNotch(context));
            obj.put("notchHeight", NotchUtils.getNotchHeight(context));
            handler.respond(true, 0, "成功", obj.toString());
        } catch (JSONException e) {
            TLogger.logErrorThrowable("其他", "base", "JsInterfaceImpl", e);
            handler.respond(false, 1, "failed,reason: 获取设备刘海屏异常", "");
        }
    }

    @Override
    public void showDialog(JsCallHandler handler, String ignored1, String ignored2) {
        handler.respond(false, 1, "failed, not support", "");
    }

    @Override
    public void batchGetValues(JsCallHandler handler, String keys) {
        // Parsing runs inside subscribe, so a malformed keys string throws a JSONException into
        // the error consumer, which replies failure.
        Observable.create(new ObservableOnSubscribe<JSONObject>() {
            @Override
            public void subscribe(ObservableEmitter<JSONObject> emitter) throws Exception {
                // keys is a JSON array of type names. ["a","","b"] yields entries for "a" and "b":
                // empty names are skipped, a repeated name keeps its last value, and a null info
                // leaves its entry out because org.json put drops null values.
                JSONArray array = new JSONArray(keys);
                JSONObject result = new JSONObject();
                int length = array.length();
                for (int i = 0; i < length; i++) {
                    String type = array.optString(i, "");
                    if (!TextUtils.isEmpty(type)) {
                        Object info = ClientInfoHelper.getInfoByType(handler.getContext(), type);
                        result.put(type, info);
                    }
                }
                emitter.onNext(result);
                emitter.onComplete();
            }
        }).compose(RxSchedulers.schedulersTransformer()).subscribe(res -> {
            replySuccessWithData(handler, res);
        }, err -> {
            replyFailure(handler, err);
        });
    }

    @Override
    public void setScrollPosition(JsCallHandler handler, int ignored1, int ignored2) {
        handler.respond(false, 1, "not support", null);
    }

    @Override
    public void faceRecognition(JsCallHandler handler, String token) {
        Context context = handler.getContext();
        if (context == null) {
            handler.respond(false, 1, "人脸识别异常", "");
            return;
        }
        // Camera and external-storage write permissions are requested first; the grant and the
        // deny callback both then start face verification with the same token.
        PermissionUtil.request(new AppConfig2.Builder()
                .setContext(context)
                .addItem(Manifest.permission.CAMERA)
                .addItem(Manifest.permission.WRITE_EXTERNAL_STORAGE)
                .setHandler(new PermissionListener() {

                    // Code 1000 replies success with {"megliveData": data}; any other code is
                    // passed through as a failure with the provider's code and message.
                    private void replyFaceResultFirst(JsCallHandler handler, Integer code, String message, String token) {
                        if (code == 1000) {
                            JSONObject obj = JsonHelper.createSingleJson("megliveData", token);
                            handler.respond(true, code, message, obj);
                        } else {
                            handler.respond(false, code, message, "");
                        }
                    }

                    // Same mapping as replyFaceResultFirst, used by the granted callback.
                    private void replyFaceResultSecond(JsCallHandler handler, Integer code, String message, String token) {
                        if (code == 1000) {
                            JSONObject obj = JsonHelper.createSingleJson("megliveData", token);
                            handler.respond(true, code, message, obj);
                        } else {
                            handler.respond(false, code, message, "");
                        }
                    }

                    @Override
                    public void onGranted(@NonNull String[] permissions) {
                        ProviderRouter.getJsSdkProvider().startFaceVerification(
                                context,
                                token,
                                (code, message, data) -> { replyFaceResultSecond(handler, code, message, data); return Unit.INSTANCE; }
                        );
                    }

                    @Override
                    public void onDenied(@NonNull String[] permissions) {
                        ProviderRouter.getJsSdkProvider().startFaceVerification(
                                context,
                                token,
                                (code, message, data) -> { replyFaceResultFirst(handler, code, message, data); return Unit.INSTANCE; }
                        );
                    }
                })
                .build()
        );
    }

    @Override
    public void onClose(JsCallHandler handler) {
        // no-op
    }

    @Override
    public void setOrientation(JsCallHandler handler, int orientation) {
        // A null context, an Activity that is not a BaseResultActivity, or a level outside 1 to 10
        // each replies through ActivityHelper.replyError. Otherwise JsHandlerFactory builds a
        // handler for the level and runs it.
        Context context = handler.getContext();
        if (context == null) {
            ActivityHelper.replyError(handler);
            return;
        }
        if (!(context instanceof BaseResultActivity)) {
            ActivityHelper.replyError(handler);
            return;
        }
        if (!isValidLevel(orientation)) {
            ActivityHelper.replyError(handler);
            return;
        }
        BaseResultActivity resultActivity = (BaseResultActivity) context;
        JsHandlerFactory.getInstance()
                .createHandler(resultActivity, handler, orientation)
                .execute();
    }

    @Override
    public void setScrollSize(JsCallHandler handler, int ignored1, int ignored2) {
        handler.respond(false, 1, "not support", null);
    }

    @Override
    public void addCalendarEvent(JsCallHandler handler, int ignored1, int ignored2, String ignored3, String ignored4, String ignored5, long ignored6) {
        handler.respond(false, 1, "not support", null);
    }

    @Override
    public void showToast(JsCallHandler handler, String message, String duration) {
        Context context = handler.getContext();
        if (context == null) {
            return;
        }
        // A present context always gets the unsupported-protocol reply; the toast is shown by
        // saveData instead.
        handler.respond(false, 1, "已不支持该协议", "");
    }

    @Override
    public void removeData(JsCallHandler handler, String value, String key) {
        // Stores key under the name given in value, in the store setShareData reads:
        // removeData(value "k", key "v") followed by setShareData(path "k") replies "v". Both must
        // be non-empty.
        if (StringUtils.isNotEmpty(key) && StringUtils.isNotEmpty(value)) {
            ClientStorage.open(AppContext.getContext(), "save_data_to_client").put(value, key);
            handler.respond(true, 0, "成功", "");
        } else {
            handler.respond(false, 1, "key或value为空", "");
        }
    }

    @Override
    public List<String> getSupportedMethods() {
        // Builds a new list of six names on each call.
        List<String> methods = new ArrayList<>();
        methods.add("setTitle");
        methods.add("configBackButton");
        methods.add("configNavigationRightButtons");
        methods.add("encryptString");
        methods.add("downloadFile");
        methods.add("importSMSBill");
        return methods;
    }

    @Override
    public void openMap(JsCallHandler handler, double longitude, double latitude, String address, int mapType) {
        Context context = handler.getContext();
        if (context == null) {
            handler.respond(false, 1, "跳转导航异常", "");
            return;
        }
        // Latitude is passed before longitude, the reverse of this method's parameter order. With
        // no scheduler the navigation runs when subscribed; true replies success and false replies
        // that no navigation app is installed.
        Observable.fromCallable(() -> MapNavigator.NavigationHelper.navigateWithChooser(mapType, context, latitude, longitude, address))
                .subscribe(
                        result -> replyNavSuccess(handler, result),
                        throwable -> replyNavError(handler, throwable)
                );
    }

    @Override
    public void openImageGallery(JsCallHandler handler, String position, String urlsJson) {
        try {
            if (StringUtils.isEmpty(urlsJson)) {
                handler.respond(false, 1, "图片url错误", "");
                return;
            }
            // urlsJson must be a JSON array whose elements are read with optString, and position
            // is parsed as an integer. '["u1","u2"]' with "1" opens the gallery at the second
            // image; a non-numeric or null position throws and its message is replied.
            JSONArray array = new JSONArray(urlsJson);
            String[] urls = new String[array.length()];
            for (int i = 0; i < array.length(); i++) {
                urls[i] = array.optString(i);
            }
            BaseGalleryActivity.start(activity, Integer.parseInt(position), urls);
            handler.respond(true, 0, "成功", "");
        } catch (Exception e) {
            handler.respond(false, 1, e.getMessage(), "");
        }
    }

    @Override
    public void saveImageToAlbum(JsCallHandler handler, String url) {
        if (TextUtils.isEmpty(url)) {
            handler.respond(false, 1, "图片url错误", "");
            return;
        }
        // Network availability is checked before permissions are requested; the save starts only
        // once PermissionUtil2 reports the permissions granted.
        if (!NetworkUtils.isNetworkAvailable(handler.getContext())) {
            handler.respond(false, 1, "没有网络", "");
            return;
        }
        PermissionUtil2.observePermissions(activity).subscribe(
                new ResultCallback<String[]>() {
                    @Override
                    public void onPermissionsGranted(String[] permissions) {
                        // Both save outcomes are posted to the main thread through ThreadUtil
                        // before replying.
                        new SavePhotoToGalleryTask(url, new SavePhotoToGalleryTask.SaveResultListener() {
                            @Override
                            public void onSuccess() {
                                ThreadUtil.runOnMainThread(() -> {
                                    handler.respond(true, 0, "保存成功", "");
                                });
                            }

                            @Override
                            public void onFailure() {
                                ThreadUtil.runOnMainThread(() -> {
                                    handler.respond(false, 1, "保存失败", "");
                                });
                            }
                        }).saveAsync();
                    }

                    @Override
                    public void onError(Throwable e) {
                        handler.respond(false, 1, e.getMessage(), "");
                    }
                }
        );
    }

    @Override
    public void setNavigationVisible(JsCallHandler handler, boolean visible, boolean statusBarFlag) {
        // Without a navigator nothing changes and failure is replied; with one, visibility and the
        // status bar are applied against the bridge Activity.
        if (navigator != null) {
            navigator.setVisible(visible);
            navigator.applyStatusBar(activity, statusBarFlag);
            handler.respond(true, 0, "成功", "");
        } else {
            handler.respond(false, 1, "失败", "");
        }
    }

    /**
     * Builds the share bean for the current page. title, content and link arrive in
     * buildShareBeanAsync's reordered form, and the image is a capture of the handler's WebView.
     */
    public static ShareParam buildShareBean(JsCallHandler handler, String title, String content, String link, String type, long overTime) throws Exception {
        // 如果弹出键盘，先隐藏
        if (handler.getContext() != null && KeyboardUtils.isKeyboardActive(handler.getContext())) {
            KeyboardUtils.hideKeyboard(handler.getWebView());
        }
        ShareParam param = new ShareParam();
        param.setTitle(title);
        param.setContent(content);
        param.setShareChannelType("2");
        param.setUrl(link);
        param.setShareType(ShareTarget.fromPlatform(type));
        param.setOverTime(overTime);
        param.setImageFile(ScreenshotHelper.INSTANCE.captureView(handler.getWebView()));
        return param;
    }

    /**
     * These return Unit so they can back the Kotlin function arguments that openAppMarket passes
     * to MarketLauncher.navigateToMarket.
     */
    public static Unit replySuccessEmpty(JsCallHandler handler) {
        handler.respond(true, 0, "成功", "");
        return null;
    }

    public static Unit replyNotInstalled(JsCallHandler handler) {
        handler.respond(false, 1, "未安装应用市场", "");
        return null;
    }

    public static void replySuccessWithData(JsCallHandler handler, JSONObject data) throws Exception {
        handler.respond(true, 0, "成功", data);
    }

    /**
     * Error consumer for batchGetValues; the throwable is not included in the reply.
     */
    public static void replyFailure(JsCallHandler handler, Throwable throwable) throws Exception {
        handler.respond(false, 1, "失败", "");
    }

    /**
     * Forwards the GET result to the page as received.
     */
    public static void replyWithResponse(JsCallHandler handler, JsResult2 response) throws Exception {
        handler.sendResult(response);
    }

    /**
     * Static entry used from the offscreen WebViewClient; its boolean is forwarded as fromPage.
     */
    public static void sendShareResult(JsInterfaceImpl interfaceImpl, boolean clearCache, WebView webView, ShareParam shareParam, JsCallHandler handler) {
        interfaceImpl.shareWithCallbackImpl(clearCache, webView, shareParam, handler);
    }

    /**
     * Returns null when the bridge Activity is not a BaseResultActivity or has no
     * WebFunctionManager; callers then skip their call without replying.
     */
    public final WebFunction getWebFunction(String keyType) {
        Activity current = activity;
        if (current instanceof BaseResultActivity) {
            WebFunctionManager manager = ((BaseResultActivity) current).getWebFunctionManager();
            if (manager != null) {
                return manager.getFunction(keyType);
            }
        }
        return null;
    }

    /**
     * Replies success only for a true navigation result; false means no navigation app is
     * installed.
     */
    public static void replyNavSuccess(JsCallHandler handler, Boolean success) throws Exception {
        TLogger.logDebug("JsInterfaceImpl", "Nav success: " + success);
        if (success) {
            handler.respond(true, 0, "success", "");
        } else {
            handler.respond(false, 1, "未安装导航应用", "");
        }
    }

    /**
     * Logs the error and sends its full stack trace as the reply message.
     */
    public static void replyNavError(JsCallHandler handler, Throwable throwable) throws Exception {
        TLogger.logErrorThrowable("H5协议", "base", "JsInterfaceImpl", throwable);
        handler.respond(false, 1, Log.getStackTraceString(throwable), "");
    }
}
