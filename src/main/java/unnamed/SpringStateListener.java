package unnamed;

/**
 * Hears a Motion (spring): when it starts moving, each step, when its end value changes and when it
 * comes to rest. Each callback does nothing here; a listener overrides the ones it needs.
 */
public class SpringStateListener {

    public void onMotionUpdate(Motion motion) {
    }

    public void onMotionAtRest(Motion motion) {
    }

    public void onMotionActivate(Motion motion) {
    }

    public void onMotionEndStateChange(Motion motion) {
    }
}
