/*
 * Share action keyed copy_link that puts a share's URL on the system clipboard, or its text when
 * the URL is empty, and reports the outcome to the inherited share listener. Image, text and
 * web-page shares all route to copyContent. The prepare, finish and cancel hooks do nothing.
 */
package unnamed;

import android.app.Activity;
import android.content.ClipboardManager;
import android.content.Context;
import android.text.TextUtils;

import com.zenlanix.sharelib.core.ShareConfig;
import com.zenlanix.sharelib.core.param.BaseShareContent;
import com.zenlanix.sharelib.core.param.ShareContentImage;
import com.zenlanix.sharelib.core.param.ShareContentText;
import com.zenlanix.sharelib.core.param.ShareContentWebPage;

/**
 * 复制链接分享操作
 */
public class CopyLinkShare extends BaseShareAction {

    public CopyLinkShare(Activity context, ShareConfig shareConfig) {
        super(context, shareConfig);
    }

    @Override
    public String getShareKey() {
        return "copy_link";
    }

    @Override
    public void onPrepare() {

    }

    @Override
    public void onFinish() throws AuthException {

    }

    @Override
    public void onCancel() {

    }

    @Override
    public void shareImage(ShareContentImage shareContentImage) throws AuthException {
        copyContent(shareContentImage);
    }

    @Override
    public void shareText(ShareContentText shareContentText) throws AuthException {
        copyContent(shareContentText);
    }

    @Override
    public void shareWebPage(ShareContentWebPage shareContentWebPage) throws AuthException {
        copyContent(shareContentWebPage);
    }

    /**
     * Content that is null, or whose URL and text are both empty, takes the error branch; onError
     * passes the literal copy_link, which matches getShareKey. With no listener set, the clipboard
     * is still written on success and a failure goes unreported.
     */
    public final void copyContent(BaseShareContent shareContent) {
        String copyText = null;
        if (shareContent != null) {
            copyText = shareContent.getUrl();
            if (TextUtils.isEmpty(copyText)) {
                copyText = shareContent.getText();
            }
        }

        if (!TextUtils.isEmpty(copyText)) {
            ClipboardManager clipboardManager = (ClipboardManager) getContext().getSystemService(Context.CLIPBOARD_SERVICE);
            clipboardManager.setText(copyText);

            if (getShareListener() != null) {
                getShareListener().onSuccess(getShareKey());
            }
        }else{
            if (getShareListener() != null) {
                getShareListener().onError("copy_link", new AuthException(getContext().getString(R.string.share_sdk_copy_error)));
            }
        }
    }
}
