package unnamed;

/**
 * Converts a spring's tension and friction from the design tool's (Origami's) scale to the physics
 * values the spring runs with, as the Rebound spring library does.
 */
public final class UnitConverter {

    private UnitConverter() {
    }

    /** Tension: 0 stays 0; otherwise (value - 30) * 3.62 + 194. */
    public static double convertX(double value) {
        return value == 0 ? 0 : (value - 30.0) * 3.62 + 194.0;
    }

    /** Friction: 0 stays 0; otherwise (value - 8) * 3 + 25. */
    public static double convertY(double value) {
        return value == 0 ? 0 : (value - 8.0) * 3.0 + 25.0;
    }
}
