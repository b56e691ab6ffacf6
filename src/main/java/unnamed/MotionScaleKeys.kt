package unnamed

import androidx.compose.ui.MotionDurationScale
import kotlin.coroutines.CoroutineContext

/**
 * Returns the [CoroutineContext.Key] under which a [MotionDurationScale] is stored.
 */
fun getMotionDurationScaleKey(scale: MotionDurationScale): CoroutineContext.Key<*> =
    MotionDurationScale.Key
