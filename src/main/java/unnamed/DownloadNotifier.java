package unnamed;

import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.content.Context;
import android.os.Build;

import androidx.core.app.NotificationCompat;

/**
 * The download service's notification: shown while the service runs (it has downloads in hand),
 * removed when it stops. Creates the "download" channel the download notifications use.
 */
public final class DownloadNotifier {

    public static final String CHANNEL_ID = "download";
    private static final int NOTIFY_ID = 0x444c;

    private final Context context;
    private final NotificationManager manager;

    public DownloadNotifier(Context context) {
        this.context = context;
        this.manager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
    }

    public void start() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            manager.createNotificationChannel(
                    new NotificationChannel(CHANNEL_ID, "下载", NotificationManager.IMPORTANCE_LOW));
        }
        manager.notify(NOTIFY_ID, new NotificationCompat.Builder(context, CHANNEL_ID)
                .setSmallIcon(DrawableIds4.ic_notification_small)
                .setContentTitle("下载服务")
                .setContentText("正在下载")
                .setOngoing(true)
                .build());
    }

    public void stop() {
        manager.cancel(NOTIFY_ID);
    }
}
