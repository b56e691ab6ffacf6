package unnamed;

/**
 * The other name some callers use for {@link StringUtils}; it adds nothing.
 */
public final class StringUtil extends StringUtils {

    private StringUtil() {
    }
}
