package unnamed;

/**
 * Distances between points of a view, for the gesture-password grid.
 */
public final class DistanceUtils {

    private DistanceUtils() {
    }

    public static double distance(float x1, float y1, float x2, float y2) {
        return Math.sqrt((x2 - x1) * (x2 - x1) + (y2 - y1) * (y2 - y1));
    }

    /**
     * Whether (x, y) lies within the circle of the given radius around (centerX, centerY); a point
     * on the circle counts as inside.
     */
    public static boolean isWithinRadius(float centerX, float centerY, float radius, int x, int y) {
        return distance(centerX, centerY, x, y) <= radius;
    }
}
