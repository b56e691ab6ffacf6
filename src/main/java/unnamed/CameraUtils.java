/*
 * Static helpers over a CameraInternal: they return its internal control and info objects, wrap it
 * alone in an insertion-ordered set, and supply the shared empty camera config.
 */
package unnamed;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.camera.core.CameraControl;
import androidx.camera.core.CameraInfo;
import androidx.camera.core.impl.CameraConfig;
import androidx.camera.core.impl.CameraConfigs;
import androidx.camera.core.impl.CameraInternal;
import androidx.camera.core.internal.CameraUseCaseAdapter;

import java.util.Collections;
import java.util.LinkedHashSet;

/**
 * CameraInternal 相关的辅助方法。
 */
public final class CameraUtils {

    @NonNull
    public static CameraControl getCameraControl(CameraInternal cameraInternal) {
        return cameraInternal.getCameraControlInternal();
    }

    @NonNull
    public static CameraInfo getCameraInfo(CameraInternal cameraInternal) {
        return cameraInternal.getCameraInfoInternal();
    }

    @NonNull
    public static LinkedHashSet<CameraInternal> createLinkedSet(CameraInternal cameraInternal) {
        // 只包含传入的单个 CameraInternal
        return new LinkedHashSet<>(Collections.singleton(cameraInternal));
    }

    @NonNull
    public static CameraConfig emptyConfig(CameraInternal cameraInternal) {
        // The camera argument is not read; every caller gets CameraConfigs.emptyConfig().
        return CameraConfigs.emptyConfig();
    }

    /**
     * The body is empty, so every camera and config is accepted and CameraException is never
     * thrown from here.
     */
    public static void validateConfig(CameraInternal internal, @Nullable CameraConfig internalCameraConfig)
        throws CameraUseCaseAdapter.CameraException {
    }
}
