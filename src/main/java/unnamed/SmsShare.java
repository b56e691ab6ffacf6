/*
 * Shares content by SMS. share() builds an ACTION_SENDTO intent for the smsto: scheme and keeps it
 * in mIntent. The image, text and web-page methods all pass their content to sendContent, which
 * fills in the message body and opens the SMS app. sendContent reads mIntent, so share() has to
 * run first.
 */
package unnamed;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;

import com.zenlanix.sharelib.core.ShareConfig;
import com.zenlanix.sharelib.core.param.BaseShareContent;
import com.zenlanix.sharelib.core.param.ShareContentImage;
import com.zenlanix.sharelib.core.param.ShareContentText;
import com.zenlanix.sharelib.core.param.ShareContentWebPage;

public class SmsShare extends BaseShareAction {
    public Intent mIntent;

    public SmsShare(Activity context, ShareConfig config) {
        super(context, config);
    }

    @Override
    public String getName() {
        return "sms";
    }

    @Override
    public void checkAvailable() throws ShareUnavailableException {

    }

    @Override
    public void share() throws AuthException {
        Uri smsToUri = Uri.parse("smsto:");
        mIntent = new Intent(android.content.Intent.ACTION_SENDTO, smsToUri);
        try {
            // When no app can handle the intent, the listener gets a not-supported error, but the
            // intent is still kept in mIntent.
            if (mIntent.resolveActivity(getContext().getPackageManager()) == null) {
                if (getShareListener() != null) {
                    getShareListener().onError("sms",
                            new AuthException(getContext().getString(
                                    ShareResources.share_sdk_not_support_sms)));
                }
            }
        } catch (Exception e) {
            if (getShareListener() != null) {
                getShareListener().onError("sms",
                        new AuthException(getContext().getString(
                                ShareResources.share_sdk_context_null)));
            }
        }
    }

    @Override
    public void shareImage(ShareContentImage shareContent) throws AuthException {
        sendContent(shareContent);
    }

    @Override
    public void shareText(ShareContentText shareContent) throws AuthException {
        sendContent(shareContent);
    }

    @Override
    public void shareWebPage(ShareContentWebPage shareContent) throws AuthException {
        sendContent(shareContent);
    }

    public final void sendContent(BaseShareContent content) {
        try {
            // The body is the text followed directly by the URL with no separator: text Read and
            // URL u give Readu. Either part is left out when empty.
            String sms = "";
            String contentStr = content.getText();
            if (!TextUtils.isEmpty(contentStr)) {
                sms += contentStr;
            }
            String url = content.getUrl();
            if (!TextUtils.isEmpty(url)) {
                sms += url;
            }
            //sms_body就是短信内容；
            mIntent.putExtra("sms_body", sms);
            mIntent.putExtra("address", "");
            int requestCode = 10086;
            ((Activity) getContext()).startActivityForResult(mIntent, requestCode);
            // The SMS app gives no answer: the share is done once it is open.
            if (getShareListener() != null) {
                getShareListener().onSuccess("sms");
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    @Override
    public void release() {

    }
}
