package unnamed;

/**
 * Linear maps between ranges, as the spring animations of the switch use them.
 */
public final class MathUtil {

    private MathUtil() {
    }

    /**
     * Maps value from [fromLow, fromHigh] onto [toLow, toHigh] linearly; values outside the first
     * range land outside the second, e.g. mapRange(0.5, 0, 1, 10, 20) is 15.
     */
    public static double mapRange(double value, double fromLow, double fromHigh, double toLow, double toHigh) {
        double fromRangeSize = fromHigh - fromLow;
        double toRangeSize = toHigh - toLow;
        double valueScale = (value - fromLow) / fromRangeSize;
        return toLow + (valueScale * toRangeSize);
    }
}
