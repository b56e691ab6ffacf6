/*
 * Shares text, images and web pages to WeChat and sends authorization requests, on top of
 * BaseShareAction. checkConfig fills appId from the "weixin" registry entry, and initApi uses that
 * appId to create and register the IWXAPI, so checkConfig must run first. Each share method builds
 * a WXMediaMessage, tags it with a timestamped transaction and the scene chosen by the subclass,
 * and passes it to sendRequest, which sends it on the main thread. WeChat's replies come back
 * through onResponse, which routes auth and share responses to handlers that report success,
 * cancel or error to the listener.
 */
package unnamed;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.text.TextUtils;

import androidx.core.content.FileProvider;

import com.zenlanix.sharelib.core.ShareConfig;
import com.zenlanix.sharelib.core.param.ShareContentImage;
import com.zenlanix.sharelib.core.param.ShareContentText;
import com.zenlanix.sharelib.core.param.ShareContentWebPage;
import com.zenlanix.sharelib.core.param.ShareImage;
import com.tencent.mm.opensdk.constants.ConstantsAPI;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.tencent.mm.opensdk.modelmsg.SendMessageToWX;
import com.tencent.mm.opensdk.modelmsg.WXImageObject;
import com.tencent.mm.opensdk.modelmsg.WXMediaMessage;
import com.tencent.mm.opensdk.modelmsg.WXTextObject;
import com.tencent.mm.opensdk.modelmsg.WXWebpageObject;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import java.io.File;
import java.util.HashMap;
import java.util.Map;

public abstract class WeChatShareHandler extends BaseShareAction {

    /**
     * Empty until checkConfig reads it from the registry; checkConfig returns early once it is
     * set.
     */
    public String appId;
    /**
     * Null until initApi succeeds, and set back to null when WeChat is not installed.
     */
    public IWXAPI api;
    public WeChatShareHandler(Activity activity, ShareConfig config) {
        super(activity, config);
    }

    /**
     * Errors from initApi are only printed, so this can still return null.
     */
    public IWXAPI getOrCreateApi() {
        if (api == null) {
            try {
                initApi();
            } catch (AuthException e) {
                e.printStackTrace();
            }
        }
        return api;
    }

    /**
     * Callers must make sure a listener is set; onResponse checks this before calling. A
     * successful reply hands the auth code to onComplete under the key "auth_code".
     */
    public final void onAuthResp(SendAuth.Resp response) {
        switch (response.errCode) {
            default:
                getListener().onError(getPlatformName(),
                        new AuthException(response.errStr));
                break;
            case BaseResp.ErrCode.ERR_USER_CANCEL:
                getListener().onCancel(getPlatformName());
                break;
            case BaseResp.ErrCode.ERR_OK:
                Map<String, Object> result = new HashMap<>();
                result.put("auth_code", response.code);
                getListener().onComplete(getPlatformName(), result);
                break;
        }
    }

    /**
     * Replies of any other type, or any reply arriving while no listener is set, are ignored.
     */
    public void onResponse(BaseResp response) {
        if (getListener() != null) {
            int type = response.getType();
            switch (type) {
                case ConstantsAPI.COMMAND_SENDAUTH:
                    onAuthResp((SendAuth.Resp) response);
                    break;
                case ConstantsAPI.COMMAND_SENDMESSAGE_TO_WX:
                    onShareResp(response);
                    break;
            }
        }
    }

    /**
     * Same error-code mapping as onAuthResp, but success is reported through onSuccess with no
     * result map.
     */
    public final void onShareResp(BaseResp response) {
        switch (response.errCode) {
            default:
                getListener().onError(getPlatformName(),
                        new AuthException(response.errStr));
                break;
            case BaseResp.ErrCode.ERR_USER_CANCEL:
                getListener().onCancel(getPlatformName());
                break;
            case BaseResp.ErrCode.ERR_OK:
                getListener().onSuccess(getPlatformName());
                break;
        }
    }

    /**
     * The request is always sent from the main thread; a false return from sendReq and any thrown
     * exception are both reported to the listener as errors.
     */
    public void sendRequest(final SendMessageToWX.Req req) {
        AppExecutors.getInstance().getMainHandler().post(new Runnable() {
            @Override
            public void run() {
                try {
                    // api is read when the Runnable runs, not when it is posted; if it is null
                    // there, the resulting exception is caught and reported as an error.
                    if (!getWxApi(WeChatShareHandler.this).sendReq(req) && getListener() != null) {
                        getListener().onError(getPlatformName(),
                                new AuthException("请求分享失败"));
                    }
                } catch (Exception e) {
                    if (getListener() != null) {
                        getListener().onError(getPlatformName(),
                                new AuthException("请求分享异常"));
                    }
                }
            }
        });
    }

    @Override
    public void checkConfig() throws ConfigException {
        // An appId that is already set skips the registry lookup.
        if (!TextUtils.isEmpty(appId)) {
            return;
        }
        ShareRegistry.PlatformConfig config = ShareRegistry.getPlatform("weixin");
        if (config == null) {
            throw new ConfigException("Please set WeChat platform dev info.");
        }
        appId = config.appId;
        // A registry entry that exists but has an empty appId is rejected as well.
        if (TextUtils.isEmpty(appId)) {
            throw new ConfigException("WeChat appId is unavailable");
        }
    }

    @Override
    public void authorize() {
        SendAuth.Req req = new SendAuth.Req();
        // Requests the snsapi_userinfo scope with a fixed state value of "none".
        req.scope = "snsapi_userinfo";
        req.state = "none";
        try {
            // Uses api directly, so initApi must have succeeded first; if api is null, the
            // exception is caught and reported as an error.
            if (!api.sendReq(req) && getListener() != null) {
                getListener().onError(getPlatformName(),
                        new AuthException("请求授权失败"));
            }
        } catch (Exception e) {
            if (getListener() != null) {
                getListener().onError(getPlatformName(),
                        new AuthException("请求授权异常"));
            }
        }
    }

    @Override
    public void initApi() throws AuthException {
        // Does nothing on repeat calls once the api exists.
        if (api != null) return;
        api = WXAPIFactory.createWXAPI(getContext(), appId, true);
        // api is reset before throwing, so a later call creates the api again and checks
        // installation again.
        if (!api.isWXAppInstalled()) {
            String message = getContext().getString(R.string.share_sdk_not_install_wechat);
            api = null;
            throw new ServiceErrorException(message);
        }
        api.registerApp(appId);
    }

    @Override
    public void shareImage(final ShareContentImage content) throws AuthException {
        // The request is built inside the Runnable handed to the processor, after the processor
        // has handled the content.
        getImageProcessor(this).process(content, new Runnable() {
            @Override
            public void run() {
                WXImageObject imageObject = new WXImageObject();
                ShareImage image = content.getImage();
                if (image != null) {
                    if (image.isFile()) {
                        // On Android 11 or later, when the installed WeChat accepts content URIs,
                        // the file is shared through a FileProvider URI; otherwise the raw path is
                        // used. If the file is missing, getFileUri returns null and the image path
                        // is null.
                        if (isWxSupportsFileUri() && isAndroidROrLater()) {
                            imageObject.setImagePath(getFileUri(getContext(), new File(image.getFilePath())));
                        } else {
                            imageObject.setImagePath(image.getFilePath());
                        }
                    } else {
                        // Images that are not files are sent as byte data from the image
                        // processor.
                        imageObject.imageData = getImageProcessor(WeChatShareHandler.this)
                                .toBytes(image);
                    }
                }
                WXMediaMessage message = new WXMediaMessage();
                message.mediaObject = imageObject;
                // image may be null here, in which case the message carries no image object
                // content.
                message.thumbData = getThumbProcessor(WeChatShareHandler.this)
                        .toThumbData(image);
                SendMessageToWX.Req req = new SendMessageToWX.Req();
                req.transaction = buildTransaction("img");
                req.message = message;
                req.scene = getScene();
                sendRequest(req);
            }
        });
    }

    @Override
    public void shareText(ShareContentText content) throws AuthException {
        String text = content.getText();
        // Empty or null text fails before any request is built.
        if (TextUtils.isEmpty(text)) {
            throw new ContentException("Content is empty");
        }
        WXTextObject textObject = new WXTextObject();
        textObject.text = text;
        WXMediaMessage message = new WXMediaMessage();
        message.mediaObject = textObject;
        // The text is also used as the message description.
        message.description = text;
        SendMessageToWX.Req req = new SendMessageToWX.Req();
        req.transaction = buildTransaction("text");
        req.message = message;
        req.scene = getScene();
        sendRequest(req);
    }

    @Override
    public void shareWebPage(final ShareContentWebPage content) throws AuthException {
        // The URL is checked up front, before the thumbnail processing starts.
        if (TextUtils.isEmpty(content.getUrl())) {
            throw new ContentException("Target url is null");
        }

        getWebThumbProcessor(this).process(content,
                new Runnable() {
                    @Override
                    public void run() {
                        WXWebpageObject webpage = new WXWebpageObject();
                        webpage.webpageUrl = content.getUrl();
                        WXMediaMessage message = new WXMediaMessage(webpage);
                        message.title = content.getTitle();
                        message.description = content.getText();
                        message.thumbData = getWebThumbProcessor(WeChatShareHandler.this)
                                .toThumbData(content.getImage());
                        SendMessageToWX.Req req = new SendMessageToWX.Req();
                        req.transaction = buildTransaction("webpage");
                        req.message = message;
                        req.scene = getScene();
                        sendRequest(req);
                    }
                });
    }

    @Override
    public void release() {
        super.release();
        // Detached only if initApi actually created it.
        if (api != null) {
            api.detach();
        }
    }

    public String buildTransaction(String type) {
        // Appends the current millisecond time to the type, so "img" becomes "img" followed by
        // digits such as "img12345"; a null type gives the time alone.
        return (type == null) ? String.valueOf(System.currentTimeMillis()) : type + System.currentTimeMillis();
    }

    /**
     * Subclasses choose which WeChat scene the message is sent to.
     */
    public abstract int getScene();

    // Android 11 (API 30) or later.
    public boolean isAndroidROrLater() {
        return Build.VERSION.SDK_INT >= 30;
    }

    // Whether the installed WeChat accepts files shared through a content URI.
    public boolean isWxSupportsFileUri() {
        // Requires api to be non-null; shareImage calls this only after api has been created.
        return api.getWXAppSupportAPI() >= 654314752;
    }

    /**
     * Returns null for a null or missing file. The authority is the package name plus
     * ".wechatShare", and must match a FileProvider declared for the app; read permission on the
     * URI is then granted to the WeChat package.
     */
    public String getFileUri(Context context, File file) {
        if (file == null || !file.exists()) {
            return null;
        }
        String authority = context.getPackageName() + ".wechatShare";
        Uri shareUri = FileProvider.getUriForFile(context, authority, file);
        context.grantUriPermission("com.tencent.mm", shareUri, Intent.FLAG_GRANT_READ_URI_PERMISSION);
        return shareUri.toString();
    }

    /**
     * The image, thumbnail and web-thumbnail accessors all return the same inherited
     * imageProcessor field.
     */
    public static ImageProcessor getImageProcessor(WeChatShareHandler handler) {
        return handler.imageProcessor;
    }

    public static ImageProcessor getThumbProcessor(WeChatShareHandler handler) {
        return handler.imageProcessor;
    }

    public static ImageProcessor getWebThumbProcessor(WeChatShareHandler handler) {
        return handler.imageProcessor;
    }

    /**
     * Returns the current api, which may be null.
     */
    public static IWXAPI getWxApi(WeChatShareHandler handler) {
        return handler.api;
    }
}
