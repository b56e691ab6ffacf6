package com.fenritra.base.vendor.download;

import android.os.Binder;
import android.os.IBinder;
import android.os.RemoteException;

/**
 * The download service's interface, as its binder offers it.
 */
public interface IDownloadService {

    boolean startDownload(DownloadRequest request, DownloadCallback callback) throws RemoteException;

    /**
     * The binder the service returns from onBind; a client in the app's process gets this object
     * itself ({@link #asInterface}).
     */
    abstract class DownloadServiceStub extends Binder implements IDownloadService {

        public static IDownloadService asInterface(IBinder binder) {
            return binder instanceof IDownloadService ? (IDownloadService) binder : null;
        }
    }
}
