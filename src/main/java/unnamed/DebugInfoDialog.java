package unnamed;

import android.content.Context;

/**
 * The hidden debug-info dialog of the about page (five quick taps on the version line): the
 * device and build information in a message dialog with one button.
 */
public final class DebugInfoDialog {

    private DebugInfoDialog() {
    }

    public static void show(Context context, String info) {
        DialogUtils.showMessageDialog(context, "调试信息", info, "确定");
    }
}
