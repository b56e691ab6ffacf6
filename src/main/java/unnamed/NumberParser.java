package unnamed;

/**
 * Reads the number a page passes to the JS bridge as a string parameter.
 */
public final class NumberParser {

    private NumberParser() {
    }

    /**
     * A missing or non-numeric parameter reads as 0.
     */
    public static int parse(String value) {
        if (value == null) {
            return 0;
        }
        try {
            return Integer.parseInt(value.trim());
        } catch (NumberFormatException e) {
            return 0;
        }
    }
}
