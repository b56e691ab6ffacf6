package unnamed;

import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.widget.Toast;

/**
 * Short toasts with the application context, from any thread (posted to the main thread).
 */
public final class ToastUtils {

    private static final Handler MAIN_HANDLER = new Handler(Looper.getMainLooper());

    private static int gravity = -1;
    private static int xOffset;
    private static int yOffset;

    private ToastUtils() {
    }

    /**
     * Places the toasts shown from now on; without a call the system position is kept.
     */
    public static void setGravity(int gravity, float xOffset, float yOffset) {
        ToastUtils.gravity = gravity;
        ToastUtils.xOffset = (int) xOffset;
        ToastUtils.yOffset = (int) yOffset;
    }

    /**
     * An empty or null message shows nothing.
     */
    public static void show(CharSequence message) {
        if (TextUtils.isEmpty(message)) {
            return;
        }
        if (Looper.myLooper() == Looper.getMainLooper()) {
            showNow(message);
        } else {
            MAIN_HANDLER.post(() -> showNow(message));
        }
    }

    public static void showToast(CharSequence message) {
        show(message);
    }

    private static void showNow(CharSequence message) {
        Toast toast = Toast.makeText(AppContext.getContext(), message, Toast.LENGTH_SHORT);
        if (gravity != -1) {
            toast.setGravity(gravity, xOffset, yOffset);
        }
        toast.show();
    }
}
