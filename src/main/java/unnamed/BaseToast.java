package unnamed;

import android.app.Application;
import android.os.Build;
import android.widget.Toast;

/**
 * A short text toast made on the application context. Before Android 11 a text toast needs the
 * view Toast.makeText inflates, so setText can find its message view; from 11 on the system draws
 * text toasts itself.
 */
public class BaseToast extends Toast {

    public BaseToast(Application application) {
        super(application);
        setDuration(Toast.LENGTH_SHORT);
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.R) {
            setView(Toast.makeText(application, "", Toast.LENGTH_SHORT).getView());
        }
    }
}
