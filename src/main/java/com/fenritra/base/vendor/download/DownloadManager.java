package com.fenritra.base.vendor.download;

import android.app.NotificationManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.IBinder;
import android.text.TextUtils;

import androidx.core.app.NotificationCompat;

import unnamed.DownloadException;
import unnamed.DownloadNotifier;
import unnamed.DrawableIds4;
import unnamed.InstallHelper;
import unnamed.TLogger;

/**
 * Hands downloads to {@link DownloadService}: binds it, passes the request, shows the request's
 * progress notification (when asked for) and, when a package (.apk) has arrived, keeps it and opens
 * the installer unless the request is silent.
 */
public final class DownloadManager {

    private static final DownloadManager INSTANCE = new DownloadManager();

    private DownloadManager() {
    }

    public static DownloadManager getInstance() {
        return INSTANCE;
    }

    public void startDownload(Context context, DownloadRequest request) throws DownloadException {
        if (TextUtils.isEmpty(request.getUrl())) {
            throw new DownloadException("下载地址为空");
        }
        Context app = context.getApplicationContext();
        if (request.getNotifyId() == 0) {
            request.setNotifyId(request.getUrl().hashCode());
        }
        ServiceConnection connection = new ServiceConnection() {
            @Override
            public void onServiceConnected(ComponentName name, IBinder binder) {
                IDownloadService service = IDownloadService.DownloadServiceStub.asInterface(binder);
                try {
                    if (service == null || !service.startDownload(request, new Callback(app, request, this))) {
                        app.unbindService(this);
                    }
                } catch (Exception e) {
                    TLogger.error("其他", "base", "DownloadManager", e);
                    app.unbindService(this);
                }
            }

            @Override
            public void onServiceDisconnected(ComponentName name) {
            }
        };
        if (!app.bindService(new Intent(app, DownloadService.class), connection, Context.BIND_AUTO_CREATE)) {
            throw new DownloadException("下载服务启动失败");
        }
    }

    private static final class Callback implements DownloadCallback {
        private final Context context;
        private final DownloadRequest request;
        private final ServiceConnection connection;

        Callback(Context context, DownloadRequest request, ServiceConnection connection) {
            this.context = context;
            this.request = request;
            this.connection = connection;
        }

        @Override
        public void onProgress(DownloadInfo info) {
            if (request.isShowNotification()) {
                notify(request.getDescription(), info.getCurProgress(), info.getMaxProgress(), true);
            }
        }

        @Override
        public void onFinished(DownloadInfo info) {
            if (info.isDownloadSuccess() && info.getSaveFileName().endsWith(".apk")) {
                InstallHelper.setDownloadedPackage(info.getSaveFilePath());
            }
            if (request.isShowNotification()) {
                notify(info.isDownloadSuccess() ? "下载完成" : "下载失败", 0, 0, false);
            }
            context.unbindService(connection);
            if (info.isDownloadSuccess() && info.isAutoOpen() && info.getSaveFileName().endsWith(".apk")) {
                InstallHelper.installPackage(context);
            }
        }

        private void notify(String title, int progress, int max, boolean ongoing) {
            NotificationManager manager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
            manager.notify(request.getNotifyId(), new NotificationCompat.Builder(context, DownloadNotifier.CHANNEL_ID)
                    .setSmallIcon(DrawableIds4.ic_notification_small)
                    .setContentTitle(title)
                    .setProgress(max, progress, ongoing && max <= 0)
                    .setOngoing(ongoing)
                    .build());
        }
    }
}
