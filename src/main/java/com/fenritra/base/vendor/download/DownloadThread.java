package com.fenritra.base.vendor.download;

import android.os.Environment;
import android.text.TextUtils;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;

import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import unnamed.AppContext;
import unnamed.TLogger;

/**
 * Downloads a request's URL into its file (the request's save path and file name, by default the
 * app's download folder and the URL's last path segment), keeping the progress in a
 * {@link DownloadInfo} that the progress thread reads; the callback gets the end.
 */
public class DownloadThread extends DownloadWorker {

    private static final OkHttpClient CLIENT = new OkHttpClient();

    public final DownloadInfo info = new DownloadInfo();
    private ProgressThread progressThread;
    private DownloadCallback callback;

    public DownloadThread(DownloadRequest request) {
        super(request);
    }

    public void setProgressThread(ProgressThread progressThread) {
        this.progressThread = progressThread;
        progressThread.info = info;
    }

    public void setCallback(DownloadCallback callback) {
        this.callback = callback;
        if (progressThread != null) {
            progressThread.callback = callback;
        }
    }

    @Override
    public void work() {
        File file = targetFile();
        info.setSaveFilePath(file.getAbsolutePath());
        info.setSaveFileName(file.getName());
        info.setAutoOpen(!request.isSilent());
        boolean success = false;
        try (Response response = CLIENT.newCall(new Request.Builder().url(request.getUrl()).build()).execute()) {
            if (response.isSuccessful() && response.body() != null) {
                info.setMaxProgress((int) response.body().contentLength());
                File parent = file.getParentFile();
                if (parent != null) {
                    parent.mkdirs();
                }
                byte[] buffer = new byte[8192];
                int total = 0;
                try (InputStream in = response.body().byteStream(); OutputStream out = new FileOutputStream(file)) {
                    int read;
                    while (!cancelled && (read = in.read(buffer)) != -1) {
                        out.write(buffer, 0, read);
                        total += read;
                        info.setCurProgress(total);
                    }
                }
                success = !cancelled;
            }
        } catch (Exception e) {
            TLogger.error("其他", "base", "DownloadThread", e);
        }
        if (!success) {
            file.delete();
        }
        info.setDownloadSuccess(success);
        info.setDownloadComplete(true);
        if (callback != null) {
            callback.onFinished(info);
        }
    }

    private File targetFile() {
        String dir = request.getSavePath();
        if (TextUtils.isEmpty(dir)) {
            dir = String.valueOf(AppContext.getContext().getExternalFilesDir(Environment.DIRECTORY_DOWNLOADS));
        }
        String name = request.getFileName();
        if (TextUtils.isEmpty(name)) {
            String path = android.net.Uri.parse(request.getUrl()).getLastPathSegment();
            name = TextUtils.isEmpty(path) ? "download" : path;
        }
        return new File(dir, name);
    }
}
