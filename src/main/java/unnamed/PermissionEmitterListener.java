/*
 * Bridges PermissionListener callbacks to an RxJava emitter. A grant emits the granted permission
 * array and then completes; a denial signals an error with a fixed message and then writes a debug
 * log.
 */
package unnamed;

import androidx.annotation.NonNull;

import io.reactivex.ObservableEmitter;

public class PermissionEmitterListener implements PermissionListener {
    public final ObservableEmitter emitter;

    public PermissionEmitterListener(ObservableEmitter emitter) {
        this.emitter = emitter;
    }

    @Override
    public void onGranted(@NonNull String[] permissions) {
        emitter.onNext(permissions);
        emitter.onComplete();
    }

    @Override
    public void onDenied(@NonNull String[] permissions) {
        emitter.onError(new Exception("授权失败"));
        TLogger.logDebug("SuiPermission", "requestNecessaryPermission onFailed");
    }
}
