/*
 * Toast subclass that, when built, reaches Toast's private mTN field by reflection and replaces
 * its inner mHandler with a SafeHandler wrapping the original. The wrapper forwards messages but
 * drops exceptions, so a stale window token while showing does not crash the app.
 */
package unnamed;

import android.app.Application;
import android.os.Handler;
import android.os.Message;
import android.view.WindowManager;
import android.widget.Toast;

import java.lang.reflect.Field;

public final class ToastHook extends BaseToast {

    public ToastHook(Application context) {
        super(context);
        // Any reflection failure is ignored, and the toast keeps its stock handler.
        try {
            Field mTN = Toast.class.getDeclaredField("mTN");
            mTN.setAccessible(true);
            Object tn = mTN.get(this);
            Field mHandler = mTN.getType().getDeclaredField("mHandler");
            mHandler.setAccessible(true);
            Handler handler = (Handler) mHandler.get(tn);
            mHandler.set(tn, new SafeHandler(handler));
        } catch (Exception ignore) {
        }
    }

    public static final class SafeHandler extends Handler {

        public Handler target;

        public SafeHandler(Handler target) {
            this.target = target;
        }

        @Override
        public void dispatchMessage(Message msg) {
            // Forwarding to target.dispatchMessage runs the original handler's own logic; any
            // Exception it throws is dropped.
            try {
                target.dispatchMessage(msg);
            } catch (Exception ignore) {}
        }

        @Override
        public void handleMessage(Message msg) {
            try {
                target.handleMessage(msg);
            } catch (WindowManager.BadTokenException ignore) {
                // 显示 Toast 时窗口令牌已失效，忽略该异常以免崩溃
            }
        }
    }
}
