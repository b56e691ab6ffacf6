package unnamed

import android.content.Context

/**
 * The login page's waiting dialog ("正在登录 20%"): a spinner with a message the page updates,
 * which the user can't back out of.
 */
class LoadingProgressDialog(context: Context) : ProgressDialog2(context) {

    companion object {
        @JvmStatic
        fun show(context: Context, message: CharSequence): LoadingProgressDialog {
            val dialog = LoadingProgressDialog(context)
            dialog.setMessage(message)
            dialog.setCancelable(false)
            dialog.setCanceledOnTouchOutside(false)
            dialog.show()
            return dialog
        }
    }
}
