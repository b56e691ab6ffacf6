package unnamed;

import android.app.Activity;
import android.content.DialogInterface;

/**
 * The privacy-policy consent the splash screen asks for on a start before the policy was agreed:
 * "同意" goes on with the start, "不同意" to the refusal prompt. It can't be dismissed otherwise.
 */
public final class PrivacyDialog {

    private PrivacyDialog() {
    }

    public static void show(Activity activity, DialogInterface.OnClickListener onAgree,
                            DialogInterface.OnClickListener onRefuse) {
        DialogHelper.showDialog(
                activity,
                "隐私政策",
                "欢迎使用本应用。请阅读并同意《隐私协议》与《服务协议》，了解我们如何收集、使用你的信息，同意后开始使用。",
                "同意",
                onAgree,
                "不同意",
                onRefuse,
                false);
    }
}
