package unnamed;

/**
 * The other name some callers use for {@link ListUtil}; it adds nothing.
 */
public final class CollectionUtils extends ListUtil {

    private CollectionUtils() {
    }
}
