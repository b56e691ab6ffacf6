/*
 * Accepts a lifecycle event only when it is in a foreground state, has no parent, and its key
 * falls into the hash-sampled subset.
 */
package unnamed;

import java.util.HashSet;
import java.util.Set;

public class LifecycleEventFilter implements Filter3 {
    public static final Set<LifecycleEvent.State> foregroundStates = new HashSet<LifecycleEvent.State>() {{
        add(LifecycleEvent.State.START);
        add(LifecycleEvent.State.RESUME);
        add(LifecycleEvent.State.PAUSE);
        add(LifecycleEvent.State.STOP);
    }};

    public final int sampleModulus;

    /**
     * @param sampleModulus downsample rate: modulus of the hash key
     */
    public LifecycleEventFilter(int sampleModulus) {
        this.sampleModulus = sampleModulus;
    }

    @Override
    public boolean accept(LifecycleEvent event) {
        boolean foreground = foregroundStates.contains(event.state) && event.info.parent == null;
        // A key is kept only when its hash divides evenly by sampleModulus. With modulus 4, hash 8
        // passes and hash 9 (remainder 1) is dropped. A modulus of 1 keeps every key, and 0 throws
        // ArithmeticException.
        boolean notSampledOut = Math.abs(event.info.key.hashCode() % sampleModulus) == 0;
        return foreground && notSampledOut;
    }
}
