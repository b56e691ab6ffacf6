/*
 * Creates a default notification channel on Android O and later. The work runs on
 * BackgroundExecutor, calls createChannel, and is skipped when PushSettings reports the channel
 * already created.
 */
package unnamed;

import android.annotation.TargetApi;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.content.Context;
import android.os.Build;
import android.text.TextUtils;

import com.heytap.mcssdk.R$string;

public class NotificationChannelHelper {

    public void createDefaultChannel(final Context context) {
        // Notification channels exist only from API 26, so older versions return with nothing
        // done.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.O) {
            return;
        }
        BackgroundExecutor.execute(new Runnable() {
            @Override
            public void run() {
                if (PushSettings.getInstance().isDefaultChannelCreated()) {
                    return;
                }
                String newChannelName = context.getString(R$string.system_default_channel);
                String newChannelId = "Heytap PUSH";
                // Falls back to a fixed English name when the resource string is empty.
                if (TextUtils.isEmpty(newChannelName)) {
                    newChannelName = "System Default Channel";
                }
                boolean ret = createChannel(context, newChannelId, newChannelName,
                        NotificationManager.IMPORTANCE_DEFAULT);
                // Stores createChannel's result, so after a false result the next call tries
                // again.
                PushSettings.getInstance().setDefaultChannelCreated(ret);
            }
        });
    }

    @TargetApi(Build.VERSION_CODES.O)
    public final boolean createChannel(Context context, String mChannelId, String mChannelName, int importance) {
        // Returns false without side effects when there is no context or no NotificationManager.
        // Otherwise it returns true once the channel has been submitted.
        if (context == null) {
            return false;
        }
        NotificationManager notificationManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        if (notificationManager == null) {
            return false;
        }

        NotificationChannel notificationChannel = new NotificationChannel(mChannelId, mChannelName, importance);
        notificationManager.createNotificationChannel(notificationChannel);
        return true;
    }
}
