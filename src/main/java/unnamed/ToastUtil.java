package unnamed;

import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.view.Gravity;

/**
 * The app's toasts. Messages queue on one ToastHandler, which shows them one after another (a
 * message already waiting is not queued twice) and calls reset when the queue has run dry.
 */
public final class ToastUtil {

    private static final Handler MAIN = new Handler(Looper.getMainLooper());
    private static ToastHandler toastHandler;

    private ToastUtil() {
    }

    public static void show(CharSequence message) {
        show(message, Gravity.NO_GRAVITY);
    }

    public static void i(CharSequence message) {
        show(message);
    }

    public static void showToast(CharSequence message) {
        show(message);
    }

    public static void showShort(CharSequence message) {
        show(message);
    }

    public static void showError(CharSequence message) {
        show(message);
    }

    public static void showToastWithGravity(CharSequence message, int gravity) {
        show(message, gravity);
    }

    public static void showCenterToast(CharSequence message) {
        show(message, Gravity.CENTER);
    }

    /**
     * Drops the handler whose queue has ended, so the next message starts a new toast.
     */
    public static synchronized void reset() {
        toastHandler = null;
    }

    /**
     * Hides the toast shown and drops the messages still waiting.
     */
    public static synchronized void cancel() {
        if (toastHandler != null) {
            toastHandler.cancel();
        }
    }

    private static void show(final CharSequence message, final int gravity) {
        if (TextUtils.isEmpty(message)) {
            return;
        }
        // Toasts are made and shown on the main thread only.
        if (Looper.myLooper() != Looper.getMainLooper()) {
            MAIN.post(() -> show(message, gravity));
            return;
        }
        ToastHandler handler = handler();
        if (gravity != Gravity.NO_GRAVITY) {
            handler.toast.setGravity(gravity, 0, 0);
        }
        handler.enqueue(message);
        handler.show();
    }

    private static synchronized ToastHandler handler() {
        if (toastHandler == null) {
            toastHandler = new ToastHandler(new ToastHook(AppContext.application));
        }
        return toastHandler;
    }
}
