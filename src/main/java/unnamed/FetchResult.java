package unnamed;

/**
 * The value a background fetch hands to its callback. The streams carry no null, so a fetch whose
 * outcome is kept elsewhere still returns one of these (holding null).
 */
public final class FetchResult<T> {

    public final T value;

    private FetchResult(T value) {
        this.value = value;
    }

    public static <T> FetchResult<T> of(T value) {
        return new FetchResult<>(value);
    }
}
