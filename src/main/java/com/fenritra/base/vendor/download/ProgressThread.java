package com.fenritra.base.vendor.download;

/**
 * Reports the progress of a resumable request's download thread to its callback every half
 * second, until the download has ended.
 */
public class ProgressThread extends DownloadWorker {

    private static final long INTERVAL_MS = 500;

    public volatile DownloadInfo info;
    public volatile DownloadCallback callback;

    public ProgressThread(DownloadRequest request) {
        super(request);
    }

    @Override
    public void work() {
        while (!cancelled) {
            DownloadInfo current = info;
            if (current != null && current.isDownloadComplete()) {
                return;
            }
            if (current != null && callback != null) {
                callback.onProgress(current);
            }
            try {
                Thread.sleep(INTERVAL_MS);
            } catch (InterruptedException e) {
                return;
            }
        }
    }
}
