package unnamed;

/**
 * Helpers to centre one line of text vertically: the baseline of text centred in a box of height h
 * is heightOffset(h) - textOffset(descent + ascent).
 */
public final class FontMetricsUtil {

    private FontMetricsUtil() {
    }

    /** The vertical middle of a box of this height. */
    public static float heightOffset(float height) {
        return height / 2f;
    }

    /**
     * Half of the paint's descent plus ascent (ascent is negative), the distance from the text's
     * middle to its baseline, with the sign that makes the subtraction above move down.
     */
    public static float textOffset(float descentPlusAscent) {
        return descentPlusAscent / 2f;
    }
}
