/*
 * Finds the velocity an animation spec reaches at the end of its run. getVelocityFromSpec asks the
 * spec for its total duration in nanoseconds for the given start, target and start velocity, then
 * evaluates the velocity at that time. getVelocity is the typed entry point that delegates to it.
 */
package unnamed

import androidx.compose.animation.core.AnimationVector
import androidx.compose.animation.core.VectorizedAnimationSpec

class AnimationVelocityUtil<V : AnimationVector> {
    companion object {
        fun getVelocityFromSpec(
            spec: VectorizedAnimationSpec<AnimationVector>,
            initialValue: AnimationVector,
            targetValue: AnimationVector,
            initialVelocity: AnimationVector
        ): AnimationVector {
            val duration = spec.getDurationNanos(initialValue, targetValue, initialVelocity)
            return spec.getVelocityFromNanos(duration, initialValue, targetValue, initialVelocity)
        }

        /**
         * Casts to the untyped form, delegates, and casts back to V unchecked.
         */
        internal fun <V : AnimationVector> getVelocity(
            spec: VectorizedAnimationSpec<V>,
            initialValue: V,
            targetValue: V,
            initialVelocity: V
        ): V {
            return getVelocityFromSpec(
                spec as VectorizedAnimationSpec<AnimationVector>,
                initialValue as AnimationVector,
                targetValue as AnimationVector,
                initialVelocity as AnimationVector
            ) as V
        }
    }
}
