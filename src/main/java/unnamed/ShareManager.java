package unnamed;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import com.zenlanix.sharelib.core.ShareConfig;
import com.zenlanix.sharelib.core.param.BaseShareContent;

import java.util.List;

/**
 * Stands in for the social share service (WeChat, QQ, Weibo SDKs are not part of this build):
 * shares by SMS and by copying the link work on the device; a share to a social platform fails
 * with the reason, and so does a sign-in with one. Also shows the pick-a-target dialog.
 */
public final class ShareManager {

    public interface ShareItemCallback {
        void onTargetSelected(ShareTarget shareTarget);
    }

    public interface OnDismissListener {
        /** A target was picked. */
        void onAllowed();

        /** The dialog was closed without a pick. */
        void onDenied();
    }

    private static ShareConfig shareConfig;

    private ShareManager() {
    }

    /**
     * Keeps the share settings the app starts with (the platform ids go to ShareRegistry as the
     * config is built).
     */
    public static void init(ShareConfig config) {
        shareConfig = config;
    }

    public static void share(Context context, String platform, BaseShareContent content, ShareCallback callback) {
        ShareTarget target = ShareTarget.fromPlatform(platform);
        callback.onStart(target);
        String text = content.getTitle() == null ? "" : content.getTitle();
        String link = content.getUrl() == null ? "" : content.getUrl();
        if (target == ShareTarget.COPYLINK) {
            ClipboardManager clipboard = (ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
            clipboard.setPrimaryClip(ClipData.newPlainText(text, link));
            callback.onShared(platform, content);
            callback.onSuccess(platform);
        } else if (target == ShareTarget.SMS) {
            Intent intent = new Intent(Intent.ACTION_SENDTO, Uri.parse("smsto:"));
            intent.putExtra("sms_body", text + " " + link);
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            context.startActivity(intent);
            callback.onShared(platform, content);
            callback.onSuccess(platform);
        } else {
            callback.onError(platform, new ServiceErrorException("暂不支持分享到" + (target == null ? platform : target.getLabel())));
        }
    }

    /**
     * Signs in with a social platform; none can be reached here, so the sign-in fails with the
     * reason.
     */
    public static void authorize(Activity activity, String platform, ShareCallbackAdapter listener) {
        ShareTarget target = ShareTarget.fromPlatform(platform);
        listener.onAuthError(platform, new AuthException("暂不支持" + (target == null ? platform : target.getLabel()) + "授权登录"));
    }

    public static void showShareDialog(Context context, ShareItemCallback itemCallback, List<ShareTarget> targets, String title) {
        showShareDialogWithDismissListener(context, itemCallback, targets, title, null);
    }

    public static void showShareDialogWithDismissListener(Context context, final ShareItemCallback itemCallback,
                                                          final List<ShareTarget> targets, String title,
                                                          final OnDismissListener dismissListener) {
        String[] labels = new String[targets.size()];
        for (int i = 0; i < labels.length; i++) {
            labels[i] = targets.get(i).getLabel();
        }
        final boolean[] picked = {false};
        new AlertDialog.Builder(context)
                .setTitle(title)
                .setItems(labels, (dialog, which) -> {
                    picked[0] = true;
                    if (dismissListener != null) {
                        dismissListener.onAllowed();
                    }
                    itemCallback.onTargetSelected(targets.get(which));
                })
                .setOnDismissListener(dialog -> {
                    if (!picked[0] && dismissListener != null) {
                        dismissListener.onDenied();
                    }
                })
                .show();
    }
}
