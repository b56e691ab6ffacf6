/*
 * Runs downloads inside a bound Android service. Clients call startDownload through the binder
 * stub, and each request becomes a DownloadThread, plus a ProgressThread when the request is
 * resumable. Every started worker is kept in tasks. Workers report back through onTaskFinished,
 * which drops the worker and stops the service once the list is empty. onDestroy cancels any
 * workers still listed and stops the notifier that initNotifier started in onCreate. Changes to
 * tasks are guarded by the service's own monitor.
 */
package com.fenritra.base.vendor.download;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;
import android.os.RemoteException;

import java.util.ArrayList;
import java.util.LinkedList;

import unnamed.TLogger;
import unnamed.DownloadNotifier;

/**
 *
 * 下载服务
 *
 */
public class DownloadService extends Service implements DownloadWorker.DownloadWorkerListener {

    public LinkedList<DownloadWorker> tasks = new LinkedList<>();
    public DownloadNotifier notifier;

    public IBinder binder = new IDownloadService.DownloadServiceStub() {
        @Override
        public boolean startDownload(DownloadRequest request, DownloadCallback callback) throws RemoteException {
            boolean result = false;

            try {
                DownloadService.dispatchStartDownload(DownloadService.this, request, callback);
                result = true;
            } catch (Exception e) {
                TLogger.error("其他","base","DownloadService",e);
            }

            return result;
        }
    };

    @Override
    public void onCreate() {
        TLogger.debug("DownloadService", "onCreate enter");
        initNotifier();
    }

    @Override
    public IBinder onBind(Intent intent) {

        return binder;
    }

    @Override
    public void onDestroy() {
        TLogger.debug("DownloadService", "onDestroy enter");
        stopAllTasks();
        notifier.stop();
        super.onDestroy();
    }

    /**
     * 启动下载
     */
    public static void dispatchStartDownload(DownloadService service, DownloadRequest request,
                                             DownloadCallback callback) {
        service.startDownload(request, callback);
    }

    public final void initNotifier() {
        notifier = new DownloadNotifier(this);
        notifier.start();
    }

    @Override
    public synchronized void onTaskFinished(DownloadWorker worker) {
        tasks.remove(worker);
        // The service stops itself only when the last listed worker reports; a resumable download
        // lists both of its threads.
        if (tasks.size() == 0) {
            stopSelf();
        }
    }

    public final void stopAllTasks() {
        LinkedList<DownloadWorker> allThreads = tasks;
        TLogger.debug("DownloadService", "stopThreads, there is(are) "
                + allThreads.size() + " thread(s) is(are) still running, will stop it(them) now");
        try {
            // iterate over a copy so that removing from the list does not break the loop
            ArrayList<DownloadWorker> snapshot;
            // The lock is held only while copying and removing, not during cancel, so workers
            // calling onTaskFinished from their own threads are not blocked meanwhile.
            synchronized (this) {
                snapshot = new ArrayList<>(allThreads);
            }
            for (DownloadWorker worker : snapshot) {
                worker.cancel();
                synchronized (this) {
                    allThreads.remove(worker);
                }
            }
        } catch (Exception e) {
            TLogger.error("其他","base","DownloadService",e);
        }
    }

    public final synchronized void startDownload(DownloadRequest request,
                                    DownloadCallback callback) {
        TLogger.debug("DownloadService", "startDownload enter");
        DownloadThread downloadThread = new DownloadThread(request);
        downloadThread.setWorkerListener(this);

        // Both threads are listed in tasks, and the download thread is given its progress thread,
        // before either thread starts.
        if (request.isResumable()) {
            ProgressThread progressThread = createProgressThread(request);
            progressThread.setWorkerListener(this);

            tasks.add(progressThread);
            downloadThread.setProgressThread(progressThread);

            tasks.add(downloadThread);
            downloadThread.setCallback(callback);

            downloadThread.start();

            progressThread.start();
        } else {
            tasks.add(downloadThread);
            downloadThread.setCallback(callback);

            downloadThread.start();
        }
    }

    public final ProgressThread createProgressThread(DownloadRequest request) {
        return new ProgressThread(request);
    }
}
