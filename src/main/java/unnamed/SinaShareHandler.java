package unnamed;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.text.TextUtils;

import com.sina.weibo.sdk.api.ImageObject;
import com.sina.weibo.sdk.api.TextObject;
import com.sina.weibo.sdk.api.WeiboMultiMessage;
import com.sina.weibo.sdk.auth.AuthInfo;
import com.sina.weibo.sdk.auth.Oauth2AccessToken;
import com.sina.weibo.sdk.auth.WbAuthListener;
import com.sina.weibo.sdk.common.UiError;
import com.sina.weibo.sdk.openapi.IWBAPI;
import com.sina.weibo.sdk.openapi.WBAPIFactory;
import com.sina.weibo.sdk.share.WbShareCallback;
import com.zenlanix.sharelib.core.ShareConfig;
import com.zenlanix.sharelib.core.param.BaseShareContent;
import com.zenlanix.sharelib.core.param.ShareContentImage;
import com.zenlanix.sharelib.core.param.ShareContentText;
import com.zenlanix.sharelib.core.param.ShareContentWebPage;
import com.zenlanix.sharelib.core.ui.SinaCallbackActivity;

import java.util.HashMap;
import java.util.Map;

/**
 * Shares to and signs in with Weibo through the Weibo SDK. Both run on SinaCallbackActivity
 * (action 0 shares, 1 signs in), which hands the Weibo app's answer back here.
 */
public class SinaShareHandler extends BaseShareAction {

    /** Set while the Weibo app has the request; SinaCallbackActivity closes once it is cleared. */
    public boolean waitingForResult;
    public IWBAPI api;
    public WeiboMultiMessage message;

    public SinaShareHandler(Activity context, ShareConfig config) {
        super(context, config);
    }

    @Override
    public String getPlatformName() {
        return "sina_weibo";
    }

    @Override
    public void checkConfig() throws ShareException {
        ShareRegistry.PlatformConfig config = ShareRegistry.getPlatform("sina_weibo");
        if (config == null || TextUtils.isEmpty(config.appKey)) {
            throw new ConfigException("Weibo appKey is unavailable");
        }
    }

    @Override
    public void checkAvailable() throws ShareException {
        try {
            getContext().getPackageManager().getPackageInfo("com.sina.weibo", 0);
        } catch (PackageManager.NameNotFoundException e) {
            throw new ServiceErrorException(getContext().getString(ShareResources.share_sdk_not_install_weibo));
        }
    }

    /** The message is built here; SinaCallbackActivity sends it. */
    @Override
    public void share(BaseShareContent shareContent, ShareListener listener) throws ShareException {
        setShareData(shareContent, listener);
        message = new WeiboMultiMessage();
        performShare(shareContent);
        startCallback(0);
    }

    @Override
    public void authorize() {
        startCallback(1);
    }

    public final void startCallback(int action) {
        Intent intent = new Intent(getContext(), SinaCallbackActivity.class);
        intent.putExtra("type", getPlatformName());
        intent.putExtra("action", action);
        getContext().startActivity(intent);
        ((Activity) getContext()).overridePendingTransition(0, 0);
    }

    @Override
    public void shareText(ShareContentText content) throws ShareException {
        checkShareContent(content);
        message.textObject = textOf(content);
    }

    @Override
    public void shareWebPage(ShareContentWebPage content) throws ShareException {
        checkShareContent(content);
        message.textObject = textOf(content);
        if (content.getImage() != null) {
            message.imageObject = imageOf(imageProcessor.toBytes(content.getImage()));
        }
    }

    @Override
    public void shareImage(ShareContentImage content) throws ShareException {
        byte[] bytes = imageProcessor.toBytes(content.getImage());
        if (bytes == null) {
            throw new ContentException("Image is unavailable");
        }
        message.imageObject = imageOf(bytes);
    }

    /** The title, text and link in one Weibo post. */
    public static TextObject textOf(BaseShareContent content) {
        TextObject text = new TextObject();
        StringBuilder builder = new StringBuilder();
        for (String part : new String[]{content.getTitle(), content.getText(), content.getUrl()}) {
            if (!TextUtils.isEmpty(part)) {
                builder.append(builder.length() == 0 ? "" : " ").append(part);
            }
        }
        text.text = builder.toString();
        return text;
    }

    public static ImageObject imageOf(byte[] bytes) {
        ImageObject image = new ImageObject();
        image.imageData = bytes;
        return image;
    }

    public final IWBAPI getApi(Activity activity) {
        if (api == null) {
            ShareRegistry.PlatformConfig config = ShareRegistry.getPlatform("sina_weibo");
            api = WBAPIFactory.createWBAPI(activity);
            // The registry keeps the redirect URL as the Weibo "secret" (ShareConfig.setPlatformKeys).
            api.registerApp(activity, new AuthInfo(activity, config.appKey, config.appSecret, "all"));
        }
        return api;
    }

    public void share(Activity activity) {
        waitingForResult = true;
        getApi(activity).shareMessage(activity, message, false);
    }

    public void login(Activity activity) {
        waitingForResult = true;
        getApi(activity).authorize(activity, new WbAuthListener() {
            @Override
            public void onComplete(Oauth2AccessToken token) {
                waitingForResult = false;
                if (getListener() != null) {
                    Map<String, Object> result = new HashMap<>();
                    result.put("auth_result", token);
                    getListener().onComplete(getPlatformName(), result);
                }
            }

            @Override
            public void onError(UiError error) {
                waitingForResult = false;
                if (getListener() != null) {
                    getListener().onError(getPlatformName(), new AuthException(error.errorMessage));
                }
            }

            @Override
            public void onCancel() {
                waitingForResult = false;
                if (getListener() != null) {
                    getListener().onCancel(getPlatformName());
                }
            }
        });
    }

    /** The Weibo app's answer to a share arrives as a new intent. */
    public void handleNewIntent(Activity activity, Intent intent) {
        waitingForResult = false;
        getApi(activity).doResultIntent(intent, new WbShareCallback() {
            @Override
            public void onComplete() {
                if (getListener() != null) {
                    getListener().onSuccess(getPlatformName());
                }
            }

            @Override
            public void onError(UiError error) {
                if (getListener() != null) {
                    getListener().onError(getPlatformName(), new AuthException(error.errorMessage));
                }
            }

            @Override
            public void onCancel() {
                if (getListener() != null) {
                    getListener().onCancel(getPlatformName());
                }
            }
        });
    }

    /** The Weibo app's answer to a sign-in arrives as an activity result. */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        waitingForResult = false;
        if (api != null) {
            api.authorizeCallback((Activity) getContext(), requestCode, resultCode, data);
        }
    }
}
