package unnamed;

/**
 * Turns one stream into another, for {@link Observable2#compose}.
 */
public interface UpstreamTransformer<U, D> {

    ObservableSource<D> apply(Observable2<U> upstream);
}
