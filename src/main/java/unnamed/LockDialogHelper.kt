package unnamed

import android.content.Context
import android.content.DialogInterface

object LockDialogHelper {
    /**
     * "Forgot the gesture password": the way back in is to log in again (confirm) or to stay on the
     * lock screen (cancel).
     */
    @JvmStatic
    fun showForgotPasswordDialog(
        context: Context,
        onLogin: DialogInterface.OnClickListener,
        onCancel: DialogInterface.OnClickListener
    ) {
        DialogHelper.showAlertDialog(
            context, "忘记手势密码", "忘记手势密码需要重新登录，登录后可重新设置手势密码",
            "重新登录", onLogin, "取消", onCancel
        )
    }
}
