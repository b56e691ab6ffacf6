/*
 * Wraps an upstream flowable with the same input and output element type and adds no behaviour of
 * its own.
 */
package unnamed;

public final class IdentityModelLoader2<T> extends AbstractUpstreamFlowable<T, T> {
    public IdentityModelLoader2(BackpressureFlowable<T> source) {
        super(source);
    }
}
