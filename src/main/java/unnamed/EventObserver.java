package unnamed;

import android.os.Bundle;

/**
 * A receiver of the app's in-process events (EventBus): the event names it takes, the group it
 * belongs to ("" takes every group) and, for logs, its name.
 */
public interface EventObserver {

    String[] events();

    default String group() {
        return "";
    }

    default String observerName() {
        return null;
    }

    void onEvent(String event, Bundle eventArgs);
}
