package unnamed;

import java.util.concurrent.CopyOnWriteArraySet;

/**
 * A damped spring (the Rebound model) pulling its value towards an end value: tension and friction
 * come from its Offset2 config, and the ConfigHolder advances it frame by frame (fourth-order
 * Runge-Kutta in 1 ms steps) until position and velocity are within the rest thresholds.
 */
public class Motion {

    private static final double MAX_DELTA_TIME_SEC = 0.064;
    private static final double SOLVER_TIMESTEP_SEC = 0.001;
    private static final double REST_THRESHOLD = 0.005;

    private final ConfigHolder system;
    private final CopyOnWriteArraySet<SpringStateListener> listeners = new CopyOnWriteArraySet<>();
    private Offset2 config = Offset2.create(40.0, 7.0);
    private double position;
    private double velocity;
    private double previousPosition;
    private double previousVelocity;
    private double startValue;
    private double endValue;
    private double timeAccumulator;
    private boolean wasAtRest = true;

    Motion(ConfigHolder system) {
        this.system = system;
    }

    public Motion setConfig(Offset2 config) {
        this.config = config;
        return this;
    }

    public double getCurrentValue() {
        return position;
    }

    public Motion setCurrentValue(double value) {
        return setCurrentValue(value, true);
    }

    /** Jumps to the value; at rest there unless the motion is to go on from it. */
    public Motion setCurrentValue(double value, boolean setAtRest) {
        startValue = value;
        position = value;
        system.activate(this);
        for (SpringStateListener listener : listeners) {
            listener.onMotionUpdate(this);
        }
        if (setAtRest) {
            endValue = position;
            velocity = 0;
        }
        return this;
    }

    public Motion setEndValue(double value) {
        if (endValue == value && isAtRest()) {
            return this;
        }
        startValue = position;
        endValue = value;
        system.activate(this);
        for (SpringStateListener listener : listeners) {
            listener.onMotionEndStateChange(this);
        }
        return this;
    }

    public Motion addListener(SpringStateListener listener) {
        listeners.add(listener);
        return this;
    }

    public Motion removeListener(SpringStateListener listener) {
        listeners.remove(listener);
        return this;
    }

    public boolean isAtRest() {
        return Math.abs(velocity) <= REST_THRESHOLD
                && (Math.abs(endValue - position) <= REST_THRESHOLD || config.x == 0);
    }

    boolean shouldAdvance() {
        return !isAtRest() || !wasAtRest;
    }

    /** Moves the spring on by realDeltaTime seconds and tells the listeners. */
    void advance(double realDeltaTime) {
        boolean isAtRest = isAtRest();
        if (isAtRest && wasAtRest) {
            return;
        }
        timeAccumulator += Math.min(realDeltaTime, MAX_DELTA_TIME_SEC);
        double tension = config.x;
        double friction = config.y;
        double pos = position;
        double vel = velocity;
        while (timeAccumulator >= SOLVER_TIMESTEP_SEC) {
            timeAccumulator -= SOLVER_TIMESTEP_SEC;
            if (timeAccumulator < SOLVER_TIMESTEP_SEC) {
                previousPosition = pos;
                previousVelocity = vel;
            }
            double aVelocity = vel;
            double aAcceleration = tension * (endValue - pos) - friction * vel;

            double tempPosition = pos + aVelocity * SOLVER_TIMESTEP_SEC * 0.5;
            double tempVelocity = vel + aAcceleration * SOLVER_TIMESTEP_SEC * 0.5;
            double bVelocity = tempVelocity;
            double bAcceleration = tension * (endValue - tempPosition) - friction * tempVelocity;

            tempPosition = pos + bVelocity * SOLVER_TIMESTEP_SEC * 0.5;
            tempVelocity = vel + bAcceleration * SOLVER_TIMESTEP_SEC * 0.5;
            double cVelocity = tempVelocity;
            double cAcceleration = tension * (endValue - tempPosition) - friction * tempVelocity;

            tempPosition = pos + cVelocity * SOLVER_TIMESTEP_SEC;
            tempVelocity = vel + cAcceleration * SOLVER_TIMESTEP_SEC;
            double dVelocity = tempVelocity;
            double dAcceleration = tension * (endValue - tempPosition) - friction * tempVelocity;

            pos += 1.0 / 6.0 * (aVelocity + 2.0 * (bVelocity + cVelocity) + dVelocity) * SOLVER_TIMESTEP_SEC;
            vel += 1.0 / 6.0 * (aAcceleration + 2.0 * (bAcceleration + cAcceleration) + dAcceleration) * SOLVER_TIMESTEP_SEC;
        }
        // What is left of the step is interpolated between the last two solver states.
        double alpha = timeAccumulator / SOLVER_TIMESTEP_SEC;
        position = pos * alpha + previousPosition * (1 - alpha);
        velocity = vel * alpha + previousVelocity * (1 - alpha);

        boolean notifyActivate = false;
        if (wasAtRest) {
            wasAtRest = false;
            notifyActivate = true;
        }
        boolean notifyAtRest = false;
        if (isAtRest()) {
            if (tension > 0) {
                startValue = endValue;
                position = endValue;
            } else {
                endValue = position;
                startValue = endValue;
            }
            velocity = 0;
            wasAtRest = true;
            notifyAtRest = true;
        }
        for (SpringStateListener listener : listeners) {
            if (notifyActivate) {
                listener.onMotionActivate(this);
            }
            listener.onMotionUpdate(this);
            if (notifyAtRest) {
                listener.onMotionAtRest(this);
            }
        }
    }
}
