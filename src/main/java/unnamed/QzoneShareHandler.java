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

import java.util.ArrayList;

/**
 * 分享到QQ空间: a QZone post always links to a page; its image goes as a URL or a local file.
 */
public class QzoneShareHandler extends QqShare {

    public QzoneShareHandler(Activity context, ShareConfig config) {
        super(context, config);
    }

    @Override
    public void shareText(ShareContentText content) throws AuthException {
        checkShareContent(content);
        shareContent(content, null);
    }

    @Override
    public void shareImage(ShareContentImage content) throws AuthException {
        ShareImage image = content.getImage();
        if (image != null && image.isResource()) {
            imageProcessor.prepareResourceImage(image);
        }
        shareContent(content, image);
    }

    @Override
    public void shareWebPage(ShareContentWebPage content) throws AuthException {
        checkShareContent(content);
        ShareImage image = content.getImage();
        if (image != null && image.isResource()) {
            imageProcessor.prepareResourceImage(image);
        }
        shareContent(content, image);
    }

    public final void shareContent(BaseShareContent content, ShareImage image) {
        final Bundle params = new Bundle();
        // image and text post with a link
        params.putInt("req_type", 1);
        params.putString("title", content.getTitle());
        params.putString("summary", content.getText());
        params.putString("targetUrl", content.getUrl());
        ArrayList<String> images = new ArrayList<>();
        if (image != null) {
            if (image.isUrl()) {
                images.add(image.getUrl());
            } else if (image.isFile()) {
                images.add(image.getFilePath());
            }
        }
        params.putStringArrayList("imageUrl", images);
        this.authorize((Activity) getContext(), params);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // request code of the QZone share result
        if (requestCode == 10104) {
            Tencent.onActivityResultData(requestCode, resultCode, data, shareListener);
        }
    }

    @Override
    public String getPlatformName() {
        return "qzone";
    }

    @Override
    public void doAuthorize(Activity activity, Tencent tencent, Bundle params, IUiListener listener) {
        tencent.shareToQzone(activity, params, listener);
    }
}
