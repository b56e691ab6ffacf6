package unnamed;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.text.TextUtils;

/**
 * The app's waiting dialog: a spinner with a message. The factories show it at once.
 */
public class ProgressDialog2 extends ProgressDialog {

    public ProgressDialog2(Context context) {
        super(context);
        setIndeterminate(true);
    }

    /**
     * Shows a waiting dialog; like ProgressDialog.show, with no title.
     */
    public static ProgressDialog2 show(Context context, CharSequence message, boolean indeterminate, boolean cancelable) {
        ProgressDialog2 dialog = new ProgressDialog2(context);
        if (!TextUtils.isEmpty(message)) {
            dialog.setMessage(message);
        }
        dialog.setIndeterminate(indeterminate);
        dialog.setCancelable(cancelable);
        dialog.show();
        return dialog;
    }

    /**
     * A message that stays until it is dismissed. With exitOnDismiss, backing out of it (a
     * cancel) also finishes the activity it belongs to.
     */
    public static ProgressDialog2 createMessageDialog(Context context, CharSequence message, boolean exitOnDismiss, boolean cancelable) {
        ProgressDialog2 dialog = new ProgressDialog2(context);
        dialog.setMessage(message);
        dialog.setCancelable(cancelable || exitOnDismiss);
        dialog.setCanceledOnTouchOutside(false);
        if (exitOnDismiss && context instanceof Activity) {
            final Activity activity = (Activity) context;
            dialog.setOnCancelListener(d -> activity.finish());
        }
        dialog.show();
        return dialog;
    }

    /** A waiting dialog the user cannot back out of. */
    public static ProgressDialog2 createLoadingDialog(Context context, CharSequence message) {
        return show(context, message, true, false);
    }

    /** A waiting dialog the user can back out of. */
    public static ProgressDialog2 createAndShow(Context context, CharSequence message) {
        return show(context, message, true, true);
    }
}
