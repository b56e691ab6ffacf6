package unnamed;

import java.util.ArrayList;
import java.util.List;

/**
 * The spring system: it makes Motions and, while any of them moves, lets its frame Controller call
 * back once a frame to advance them; when all are at rest it stops the controller.
 */
public class ConfigHolder {

    private final Controller controller;
    private final List<Motion> activeMotions = new ArrayList<>();
    private boolean idle = true;

    public ConfigHolder(Controller controller) {
        this.controller = controller;
        controller.listener = this::loop;
    }

    public Motion createMotion() {
        return new Motion(this);
    }

    public boolean isIdle() {
        return idle;
    }

    /** Called by a Motion whose end value or position changed: it moves from now on. */
    void activate(Motion motion) {
        if (!activeMotions.contains(motion)) {
            activeMotions.add(motion);
        }
        if (idle) {
            idle = false;
            controller.start();
        }
    }

    /** One frame: advances every moving Motion by the time since the last frame. */
    void loop(long elapsedMillis) {
        for (Motion motion : new ArrayList<>(activeMotions)) {
            if (motion.shouldAdvance()) {
                motion.advance(elapsedMillis / 1000.0);
            } else {
                activeMotions.remove(motion);
            }
        }
        if (activeMotions.isEmpty()) {
            idle = true;
            controller.stop();
        }
    }
}
