package unnamed;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;

import com.zenlanix.sharelib.core.ShareConfig;
import com.zenlanix.sharelib.core.SocialClient;
import com.zenlanix.sharelib.core.param.BaseShareContent;

import java.util.List;

/**
 * The app's share entry: a share or a social sign-in goes to the activity's SocialClient, which
 * runs the platform's share handler (ShareHandlerRegistry); also shows the pick-a-target dialog.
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

    private ShareManager() {
    }

    /**
     * Keeps the share settings the app starts with (the platform ids go to ShareRegistry as the
     * config is built).
     */
    public static void init(ShareConfig config) {
        SocialClient.setShareConfig(config);
    }

    /** The context is the activity the share starts from. */
    public static void share(Context context, String platform, BaseShareContent content, ShareCallback callback) {
        Activity activity = (Activity) context;
        SocialClient.getInstance(activity).share(activity, platform, content, callback);
    }

    public static void authorize(Activity activity, String platform, ShareCallbackAdapter listener) {
        SocialClient.getInstance(activity).authorize(activity, platform, listener);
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
