package unnamed

import androidx.compose.foundation.gestures.TransformScope
import androidx.compose.ui.geometry.Offset

// Calls transformBy, using the default value for each argument left out
internal object TransformByDefaults {
    /**
     * Defaults are neutral: zoom 1f, zero offset and zero rotation leave that part unchanged.
     */
    @JvmStatic
    fun transformBy(
        scope: TransformScope,
        zoomChange: Float = 1f,
        offsetChange: Offset = Offset.Zero,
        rotationChange: Float = 0f
    ) {
        scope.transformBy(
            zoomChange,
            offsetChange,
            rotationChange
        )
    }
}
