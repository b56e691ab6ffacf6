package unnamed;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import com.zenlanix.sharelib.core.ShareConfig;
import com.zenlanix.sharelib.core.param.BaseShareContent;
import com.zenlanix.sharelib.core.param.ShareContentImage;
import com.zenlanix.sharelib.core.param.ShareContentText;
import com.zenlanix.sharelib.core.param.ShareContentWebPage;

/**
 * Base of the share handlers ShareHandlerRegistry creates, one per platform. A share stores the
 * content and listener, then runs the steps in order: checkConfig, checkAvailable, initApi,
 * initTencent, onPrepare, share(), the share* method of the content's type, onFinish. A handler
 * overrides the steps it needs and reports the outcome to the listener itself (its platform's
 * answer often comes later, through a callback screen).
 */
public abstract class BaseShareAction implements ShareHandler {

    /** The activity the handler works in; a callback screen attaches itself in its place. */
    private Activity context;
    public final ShareConfig shareConfig;
    /** Prepares and encodes the content's image. */
    public final ImageProcessor imageProcessor;
    /** The content of the share in progress, null for a sign-in. */
    public BaseShareContent content;
    private ShareListener listener;

    public BaseShareAction(Activity context, ShareConfig shareConfig) {
        this.context = context;
        this.shareConfig = shareConfig;
        this.imageProcessor = new ImageProcessor(context, shareConfig);
    }

    @Override
    public Context getContext() {
        return context;
    }

    /** A callback screen takes over as the activity the platform's SDK answers to. */
    public void attachActivity(Activity activity) {
        this.context = activity;
    }

    public ShareListener getListener() {
        return listener;
    }

    public ShareListener getShareListener() {
        return listener;
    }

    public void setShareData(BaseShareContent content, ShareListener listener) {
        this.content = content;
        this.listener = listener;
    }

    // The platform name: each handler overrides one of these three names, the others answer it.

    public String getPlatformName() {
        return getName();
    }

    public String getName() {
        return getShareKey();
    }

    public String getShareKey() {
        return getPlatformName();
    }

    public String getPlatformType() {
        return getPlatformName();
    }

    @Override
    public String getChannelName() {
        return getPlatformName();
    }

    @Override
    public void share(BaseShareContent shareContent, ShareListener listener) throws ShareException {
        setShareData(shareContent, listener);
        performShare(shareContent);
    }

    /**
     * Runs the share steps for the content stored by setShareData. A content type no handler
     * knows is refused.
     */
    public void performShare(BaseShareContent shareContent) throws ShareException {
        checkConfig();
        checkAvailable();
        initApi();
        initTencent();
        onPrepare();
        share();
        if (shareContent instanceof ShareContentImage) {
            shareImage((ShareContentImage) shareContent);
        } else if (shareContent instanceof ShareContentWebPage) {
            shareWebPage((ShareContentWebPage) shareContent);
        } else if (shareContent instanceof ShareContentText) {
            shareText((ShareContentText) shareContent);
        } else {
            throw new ContentException("Unsupported share content");
        }
        onFinish();
    }

    @Override
    public void authorize(ShareListener listener) throws ShareException {
        setShareData(null, listener);
        checkConfig();
        checkAvailable();
        initApi();
        initTencent();
        authorize();
    }

    /**
     * The platform's sign-in step. The QQ handlers sign in on their callback screen, which
     * shareToQzone starts with the login action.
     */
    public void authorize() throws ShareException {
        shareToQzone();
    }

    /** Starts the QQ callback screen's login; a platform without a sign-in refuses it. */
    public void shareToQzone() throws ShareException {
        throw new AuthException(getPlatformName() + " has no sign-in");
    }

    /** Throws when the platform's app id or key is not set. */
    public void checkConfig() throws ShareException {
    }

    /** Throws when the platform can't be used on this device. */
    public void checkAvailable() throws ShareException {
    }

    /** Sets up the platform's SDK. */
    public void initApi() throws ShareException {
    }

    /** Sets up the QQ SDK's client. */
    public void initTencent() throws ShareException {
    }

    public void onPrepare() {
    }

    /** The step before the content is sent (the SMS handler makes its intent here). */
    public void share() throws ShareException {
    }

    public void onFinish() throws ShareException {
    }

    public void onCancel() {
    }

    public abstract void shareText(ShareContentText shareContentText) throws ShareException;

    public abstract void shareImage(ShareContentImage shareContentImage) throws ShareException;

    public abstract void shareWebPage(ShareContentWebPage shareContentWebPage) throws ShareException;

    /** A text or web page share needs a title, a text or a link. */
    public void checkShareContent(BaseShareContent shareContent) throws ContentException {
        if (shareContent == null || (android.text.TextUtils.isEmpty(shareContent.getTitle())
                && android.text.TextUtils.isEmpty(shareContent.getText())
                && android.text.TextUtils.isEmpty(shareContent.getUrl()))) {
            throw new ContentException("Content is empty");
        }
    }

    /** A callback screen passes its activity results on; the handlers that wait for one override it. */
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
    }

    /** Called when the share or sign-in ended: no more steps reach the listener. */
    @Override
    public void release() {
        listener = null;
        content = null;
    }
}
