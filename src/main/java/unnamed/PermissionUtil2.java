/*
 * Requests runtime permissions through PermissionUtil. One call asks for camera and external
 * storage write access and runs a callback only when they are granted. The other wraps a
 * storage-write request in an Observable that PermissionEmitterListener completes or fails.
 */
package unnamed;

import android.Manifest;
import android.content.Context;

import androidx.annotation.NonNull;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;

public class PermissionUtil2 {

    public static void requestPermissions(Context context, final Runnable runnable) {
        // A null runnable means no request is made at all.
        if (runnable == null) {
            return;
        }
        PermissionUtil.request(new AppConfig2.Builder().setContext(context)
                .addItem(Manifest.permission.CAMERA)
                .addItem(Manifest.permission.WRITE_EXTERNAL_STORAGE)
                .setHandler(new PermissionListener() {
                    @Override
                    public void onGranted(@NonNull String[] permissions) {
                        runnable.run();
                    }

                    // Denial is ignored, so the runnable simply never runs.
                    @Override
                    public void onDenied(@NonNull String[] permissions) {
                    }
                }).build());
    }

    public static Observable<String[]> observePermissions(final Context context) {
        // Observable.create runs the lambda once per subscriber, so each subscription starts a new
        // permission request.
        return Observable.create(emitter -> requestStoragePermission(context, emitter));
    }

    public static void requestStoragePermission(Context context, final ObservableEmitter emitter) throws Exception {
        PermissionUtil.request(new AppConfig2.Builder()
                .setContext(context)
                .addItemWithFlag(Manifest.permission.WRITE_EXTERNAL_STORAGE,
                        "此功能需要存储权限，请去设置页面打开该权限才能继续使用", true)
                .setHandler(new PermissionEmitterListener(emitter)).build());
    }
}
