package com.fenritra.base.vendor.download;

import android.os.Handler;
import android.os.Looper;

/**
 * A thread of the download service; it tells its listener (on the main thread, where the service
 * keeps its list of threads) when it has ended, whether it finished or was cancelled.
 */
public abstract class DownloadWorker extends Thread {

    public interface DownloadWorkerListener {
        void onTaskFinished(DownloadWorker worker);
    }

    public final DownloadRequest request;
    public volatile boolean cancelled;
    private DownloadWorkerListener workerListener;

    public DownloadWorker(DownloadRequest request) {
        this.request = request;
    }

    public void setWorkerListener(DownloadWorkerListener listener) {
        this.workerListener = listener;
    }

    public void cancel() {
        cancelled = true;
        interrupt();
    }

    public abstract void work();

    @Override
    public final void run() {
        try {
            work();
        } finally {
            if (workerListener != null) {
                new Handler(Looper.getMainLooper()).post(() -> workerListener.onTaskFinished(this));
            }
        }
    }
}
