package unnamed;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;

import androidx.core.content.FileProvider;

import com.zenlanix.sharelib.core.ShareConfig;
import com.zenlanix.sharelib.core.param.BaseShareContent;
import com.zenlanix.sharelib.core.param.ShareContentImage;
import com.zenlanix.sharelib.core.param.ShareContentText;
import com.zenlanix.sharelib.core.param.ShareContentWebPage;
import com.zenlanix.sharelib.core.param.ShareImage;

import java.io.File;

/**
 * Shares through the system's share sheet ("other" apps). The sheet gives no answer, so the share
 * counts as done once the sheet is open.
 */
public class OtherShare extends BaseShareAction {

    public OtherShare(Activity activity, ShareConfig shareConfig) {
        super(activity, shareConfig);
    }

    @Override
    public String getPlatformName() {
        return "other";
    }

    @Override
    public void shareText(ShareContentText shareContentText) throws ShareException {
        sendText(shareContentText);
    }

    @Override
    public void shareWebPage(ShareContentWebPage shareContentWebPage) throws ShareException {
        sendText(shareContentWebPage);
    }

    @Override
    public void shareImage(final ShareContentImage shareContentImage) throws ShareException {
        final ShareImage image = shareContentImage.getImage();
        if (image == null) {
            sendText(shareContentImage);
            return;
        }
        imageProcessor.prepareImage(image, () -> {
            if (!image.isFile()) {
                if (getListener() != null) getListener().onError(getPlatformName(), new ContentException("Image is unavailable"));
                return;
            }
            Uri uri = FileProvider.getUriForFile(getContext(), getContext().getPackageName() + ".fileprovider",
                    new File(image.getFilePath()));
            Intent intent = new Intent(Intent.ACTION_SEND);
            intent.setType("image/*");
            intent.putExtra(Intent.EXTRA_STREAM, uri);
            intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
            openSheet(intent, shareContentImage.getTitle());
        });
    }

    /** The text and the link in one message, as the SMS share sends them. */
    public final void sendText(BaseShareContent content) throws ShareException {
        String text = (content.getText() == null ? "" : content.getText())
                + (content.getUrl() == null ? "" : content.getUrl());
        if (TextUtils.isEmpty(text)) {
            throw new ContentException("Content is empty");
        }
        Intent intent = new Intent(Intent.ACTION_SEND);
        intent.setType("text/plain");
        intent.putExtra(Intent.EXTRA_SUBJECT, content.getTitle());
        intent.putExtra(Intent.EXTRA_TEXT, text);
        openSheet(intent, content.getTitle());
    }

    public final void openSheet(Intent intent, String title) {
        getContext().startActivity(Intent.createChooser(intent, title));
        if (getListener() != null) {
            getListener().onSuccess(getPlatformName());
        }
    }
}
