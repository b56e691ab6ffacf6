/*
 * Shares text, images and web pages to QQ through the Tencent SDK. Each share path fills a Bundle
 * of share parameters and hands it to the inherited authorize method with the context cast to
 * Activity. doAuthorize is the hook that passes such a Bundle to tencent.shareToQQ. Local and URL
 * images first go through imageProcessor.prepareImage and are sent from its completion callback,
 * and onActivityResult hands the SDK's result to shareListener.
 */
package unnamed;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.zenlanix.sharelib.core.ShareConfig;
import com.zenlanix.sharelib.core.param.BaseShareContent;
import com.zenlanix.sharelib.core.param.ShareContentImage;
import com.zenlanix.sharelib.core.param.ShareContentText;
import com.zenlanix.sharelib.core.param.ShareContentWebPage;
import com.zenlanix.sharelib.core.param.ShareImage;
import com.tencent.tauth.IUiListener;
import com.tencent.tauth.Tencent;

public class QqShareHandler extends QqShare {

    public QqShareHandler(Activity context, ShareConfig config) {
        super(context, config);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // request code of the QQ share result
        if (requestCode == 10103) {
            // The base class handles the result first; only this request code is also forwarded to
            // Tencent.onActivityResultData.
            Tencent.onActivityResultData(requestCode, resultCode, data, shareListener);
        }
    }

    @Override
    public void shareText(ShareContentText content)
            throws AuthException {
        checkShareContent(content);
        shareContent(content, null);
    }

    @Override
    public void shareImage(final ShareContentImage content)
            throws AuthException {
        final ShareImage image = content.getImage();
        // Three cases: no image falls back to a plain content share; a file or URL image goes
        // through shareLocalImage; any other image is prepared if it is a resource and then sent
        // with the content.
        if (image == null) {
            shareContent(content, null);
        } else if (image.isFile() || image.isUrl()) {
            shareLocalImage(image);
        } else {
            if (image.isResource()) {
                imageProcessor.prepareResourceImage(image);
            }
            shareContent(content, image);
        }
    }

    @Override
    public void shareWebPage(ShareContentWebPage content)
            throws AuthException {
        checkShareContent(content);

        final ShareImage image = content.getImage();
        if (image != null && image.isResource()) {
            imageProcessor.prepareResourceImage(image);
        }

        shareContent(content, image);
    }

    public final void shareLocalImage(final ShareImage image)
            throws AuthException {
        // The Bundle is built and sent only inside the completion callback, so nothing is shared
        // until prepareImage calls back. For a URL image the Bundle carries req_type alone.
        imageProcessor.prepareImage(image, () -> {
            final Bundle params = new Bundle();
            params.putInt("req_type", 5);
            if (image.isFile()) {
                params.putString("imageLocalUrl", image.getFilePath());
            }
            this.authorize((Activity) getContext(), params);
        });
    }

    public final void shareContent(BaseShareContent content, ShareImage image)
            throws AuthException {
        final Bundle params = new Bundle();
        params.putInt("req_type", 1);
        params.putString("title", content.getTitle());
        params.putString("summary", content.getText());
        params.putString("targetUrl", content.getUrl());

        // The image key is chosen from the image's state when this runs: a URL image adds
        // imageUrl, a file image adds imageLocalUrl, and any other image adds no image key.
        if (image != null) {
            if (image.isUrl()) {
                params.putString("imageUrl", image.getUrl());
            } else if (image.isFile()) {
                params.putString("imageLocalUrl", image.getFilePath());
            }
        }
        this.authorize((Activity) getContext(), params);
    }

    @Override
    public String getPlatformName() {
        return "qq";
    }

    @Override
    public void doAuthorize(final Activity activity, final Tencent tencent, final Bundle params, final IUiListener listener) {
        tencent.shareToQQ(activity, params, listener);
    }
}
