package unnamed;

import android.content.Context;
import android.content.DialogInterface;
import android.text.Html;
import android.text.TextUtils;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

/**
 * The app's confirm and notice dialogs: a title, a message and one or two buttons. Every button
 * closes the dialog after its listener (a null listener only closes it).
 */
public final class DialogHelper {

    private DialogHelper() {
    }

    /**
     * Shows the dialog; a null or empty button text leaves that button out.
     */
    public static AlertDialog showAlertDialog(Context context, String title, String message,
                                              String positiveText, DialogInterface.OnClickListener positive,
                                              String negativeText, DialogInterface.OnClickListener negative) {
        AlertDialog.Builder builder = new AlertDialog.Builder(context).setMessage(message);
        if (!TextUtils.isEmpty(title)) {
            builder.setTitle(title);
        }
        if (!TextUtils.isEmpty(positiveText)) {
            builder.setPositiveButton(positiveText, positive);
        }
        if (!TextUtils.isEmpty(negativeText)) {
            builder.setNegativeButton(negativeText, negative);
        }
        return builder.show();
    }

    /** 确定 / 取消. */
    public static AlertDialog showAlert(Context context, String title, String message,
                                        DialogInterface.OnClickListener positive, DialogInterface.OnClickListener negative) {
        return showAlertDialog(context, title, message, "确定", positive, "取消", negative);
    }

    public static AlertDialog showConfirm(Context context, String title, String message,
                                          DialogInterface.OnClickListener positive, DialogInterface.OnClickListener negative) {
        return showAlert(context, title, message, positive, negative);
    }

    public static AlertDialog showConfirm(Context context, String title, String message,
                                          String positiveText, DialogInterface.OnClickListener positive,
                                          String negativeText, DialogInterface.OnClickListener negative) {
        return showAlertDialog(context, title, message, positiveText, positive, negativeText, negative);
    }

    public static AlertDialog showConfirmDialog(Context context, String title, String message,
                                                DialogInterface.OnClickListener positive, DialogInterface.OnClickListener negative) {
        return showAlert(context, title, message, positive, negative);
    }

    /**
     * Two buttons; cancelable false keeps the dialog until a button is pressed.
     */
    public static AlertDialog showDialog(Context context, String title, String message,
                                         String positiveText, DialogInterface.OnClickListener positive,
                                         String negativeText, DialogInterface.OnClickListener negative,
                                         boolean cancelable) {
        AlertDialog dialog = showAlertDialog(context, title, message, positiveText, positive, negativeText, negative);
        dialog.setCancelable(cancelable);
        dialog.setCanceledOnTouchOutside(cancelable);
        return dialog;
    }

    /**
     * Two buttons, the negative one 取消 when no text is given; onDismiss hears the dialog close.
     */
    public static AlertDialog showDialog(Context context, String title, String message,
                                         String positiveText, String negativeText,
                                         DialogInterface.OnClickListener positive, DialogInterface.OnClickListener negative,
                                         DialogInterface.OnDismissListener onDismiss) {
        AlertDialog dialog = showAlertDialog(context, title, message, positiveText, positive,
                TextUtils.isEmpty(negativeText) ? "取消" : negativeText, negative);
        if (onDismiss != null) {
            dialog.setOnDismissListener(onDismiss);
        }
        return dialog;
    }

    /**
     * One button, and no way out but the button.
     */
    public static AlertDialog showSingleButtonDialog(Context context, String title, String message,
                                                     String buttonText, DialogInterface.OnClickListener listener) {
        AlertDialog dialog = showAlertDialog(context, title, message, buttonText, listener, null, null);
        dialog.setCancelable(false);
        dialog.setCanceledOnTouchOutside(false);
        return dialog;
    }

    /**
     * The upgrade offer: the change log (HTML lines), the package size and a "remind me" box (checked
     * at first), with 以后再说 (cancel) and 立即更新 (confirm); each button's listener closes it.
     */
    public static SuiAlertDialog showUpgradeDialog(Context context, String title, String updateLog, String sizeText,
                                                   CompoundButton.OnCheckedChangeListener remindListener,
                                                   View.OnClickListener cancel, View.OnClickListener confirm) {
        LinearLayout content = new LinearLayout(context);
        content.setOrientation(LinearLayout.VERTICAL);
        TextView log = new TextView(context);
        log.setText(Html.fromHtml(updateLog, Html.FROM_HTML_MODE_LEGACY));
        content.addView(log);
        TextView size = new TextView(context);
        size.setText(sizeText);
        content.addView(size);
        CheckBox remind = new CheckBox(context);
        remind.setText("有新版本时提醒我");
        remind.setChecked(true);
        remind.setOnCheckedChangeListener(remindListener);
        content.addView(remind);
        return new SuiAlertDialog.Builder(context).setTitle(title).setCustomView(content, false)
                .setNegativeButton("以后再说", (dialog, which) -> cancel.onClick(null))
                .setPositiveButton("立即更新", (dialog, which) -> confirm.onClick(null))
                .show();
    }
}
