/*
 * Operator whose input and output element types are the same, built around an upstream flowable.
 */
package unnamed;

public final class PassThroughOperator<T> extends UpstreamOperator<T, T> {

    public PassThroughOperator(BackpressureFlowable<T> upstream) {
        super(upstream);
    }

}
