package unnamed;

import android.content.Context;
import android.content.DialogInterface;
import android.view.View;

import androidx.appcompat.app.AlertDialog;

/**
 * Notice, confirm and choice dialogs of the account screens.
 */
public final class DialogUtils {

    private DialogUtils() {
    }

    public static AlertDialog showTipDialog(Context context, String title, String message, String buttonText) {
        return showTipDialog(context, title, message, buttonText, null);
    }

    /** One button. */
    public static AlertDialog showTipDialog(Context context, String title, String message, String buttonText,
                                            DialogInterface.OnClickListener listener) {
        return DialogHelper.showAlertDialog(context, title, message, buttonText, listener, null, null);
    }

    public static AlertDialog showMessageDialog(Context context, String title, String message, String buttonText) {
        return showTipDialog(context, title, message, buttonText, null);
    }

    /** 确定 / 取消. */
    public static AlertDialog showConfirmDialog(Context context, String title, String message,
                                                DialogInterface.OnClickListener positive, DialogInterface.OnClickListener negative) {
        return DialogHelper.showAlert(context, title, message, positive, negative);
    }

    /** 删除 / 取消 for deleting an item. */
    public static AlertDialog showDeleteConfirm(Context context, DialogInterface.OnClickListener yes,
                                                DialogInterface.OnClickListener no) {
        return DialogHelper.showAlertDialog(context, "温馨提示", "确定要删除吗？", "删除", yes, "取消", no);
    }

    /**
     * Shows a notice with three choices (one button each). The listeners get the pressed button;
     * closing the dialog is up to them (the caller keeps the dialog).
     */
    public static SuiAlertDialog createTipDialog(Context context, String title, String message,
                                                 String first, String second, String third,
                                                 View.OnClickListener firstListener, View.OnClickListener secondListener,
                                                 View.OnClickListener thirdListener,
                                                 boolean cancelable, boolean canceledOnTouchOutside) {
        SuiAlertDialog.Builder builder = new SuiAlertDialog.Builder(context)
                .setTitle(title)
                .setContent(message)
                .setStyleThree()
                .setNegativeButton(first, (dialog, which) -> click(firstListener, dialog))
                .setNeutralButton(second, (dialog, which) -> click(secondListener, dialog))
                .setPositiveButton(third, (dialog, which) -> click(thirdListener, dialog))
                .setCancelable2(cancelable)
                .setCanceledOnTouchOutside2(canceledOnTouchOutside);
        return builder.show();
    }

    private static void click(View.OnClickListener listener, DialogInterface dialog) {
        if (listener != null) {
            View view = dialog instanceof android.app.Dialog && ((android.app.Dialog) dialog).getWindow() != null
                    ? ((android.app.Dialog) dialog).getWindow().getDecorView() : null;
            listener.onClick(view);
        }
    }
}
