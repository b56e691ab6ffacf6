package unnamed;

import android.animation.TimeInterpolator;

/**
 * Cubic ease-in-out timing of the loading circle's turn: slow at both ends, fast in the middle.
 */
public class ProgressInterpolator implements TimeInterpolator {

    @Override
    public float getInterpolation(float input) {
        float t = input * 2;
        if (t < 1) {
            return 0.5f * t * t * t;
        }
        t -= 2;
        return 0.5f * t * t * t + 1;
    }
}
