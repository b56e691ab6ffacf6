package unnamed;

public class Placeholder {
    /**
     * EMPTY is null, not an empty string, so callers must null-check it.
     */
    public static final String EMPTY = null;
}
