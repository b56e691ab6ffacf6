package com.fenritra.base.vendor.download;

/**
 * What a download tells the side that asked for it: its progress while it runs, then its end.
 */
public interface DownloadCallback {

    void onProgress(DownloadInfo info);

    void onFinished(DownloadInfo info);
}
