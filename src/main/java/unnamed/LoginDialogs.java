/*
 * Shows two login-related alert dialogs and reports analytics events for them. showBrowseDialog
 * records a browse event carrying the agreement notice, then shows a dialog whose acknowledge
 * button records an acknowledge event with that notice. showLoginRequiredDialog shows a login
 * prompt whose close button records a click event and whose positive button runs the caller's
 * listener.
 */
package unnamed;

import android.content.Context;
import android.content.DialogInterface;
import android.view.View;

public class LoginDialogs {

    public static void onAcknowledgeClicked(String content, DialogInterface dialog, int which) {
        EventTracker.ackEvent(String.format("登录提示弹窗_%s", "我知道了"))
                .setMessage(content)
                .send();
    }

    public static void onCloseClicked(View view) {
        EventTracker.clickEvent("LeadLoginPop_close");
    }

    public static void showBrowseDialog(Context context) {
        String content = "亲爱的用户，根据法律规定，您需要阅读并同意我们的协议，方可正常使用财牛还款备忘录，感谢您的支持！";
        EventTracker.browseEvent("登录提示弹窗_浏览")
                .setMessage(content)
                .send();
        // The acknowledge handler gets its own literal copy of the notice, so an edit to content
        // must be repeated there to keep both events carrying the same message.
        new SuiAlertDialog.Builder(context).setTitle("温馨提示")
                .setContent(content)
                .setPositiveButton("我知道了", (dialog, which) ->
                        onAcknowledgeClicked("亲爱的用户，根据法律规定，您需要阅读并同意我们的协议，方可正常使用财牛还款备忘录，感谢您的支持！", dialog, which)).create().show();
    }

    public static void showLoginRequiredDialog(Context context, DialogInterface.OnClickListener listener) {
        SuiAlertDialog.Builder builder = new SuiAlertDialog.Builder(context).setOnCloseClickListener(LoginDialogs::onCloseClicked).setTitle("亲爱的用户");
        // Full width: the builder cuts a width ratio of 1 to the display width minus its margins.
        builder.setWidthRatio(1f);
        builder.setContent("为保护您的账户安全，请先登录后再进行其他操作，感谢您的支持！")
                .setPositiveButton("去登录", listener)
                .create().show();
    }
}
