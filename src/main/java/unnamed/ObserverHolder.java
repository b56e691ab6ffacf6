/*
 * Process-wide volatile slots holding an on/off flag and a SequenceException consumer, read
 * through static getters and assigned directly.
 */
package unnamed;

import io.reactivex.functions.Consumer;

public final class ObserverHolder {
    public static volatile boolean enabled;

    public static volatile Consumer<? super SequenceException> observer;

    public static boolean isEnabled() {
        return enabled;
    }

    public static Consumer<? super SequenceException> getObserver() {
        return observer;
    }
}
