/*
 * Cubic easing curves in which end is the total change added to start. For example, easeOutCubic
 * gives start at time 0 and start plus end at time equal to duration.
 */
package unnamed;

public final class CubicEasing {

    public static float easeOutCubic(float time, float start, float end, float duration) {
        return end * ((time = time / duration - 1) * time * time + 1) + start;
    }

    /**
     * Time is counted in half-durations: below 1 the curve accelerates, and shifting by 2 mirrors
     * it to decelerate, with both halves meeting at start plus end/2.
     */
    public static float easeInOutCubic(float time, float start, float end, float duration) {
        if ((time /= duration / 2) < 1)
            return end / 2 * time * time * time + start;
        return end / 2 * ((time -= 2) * time * time + 2) + start;
    }
}
