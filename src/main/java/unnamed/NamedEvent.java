/*
 * Base class for events that carry a name. The constructor rejects a null or empty name with
 * IllegalArgumentException, so the field's initial value is always replaced.
 */
package unnamed;

import android.text.TextUtils;

/**
 * Abstract event that derivatives must implement.
 */
public abstract class NamedEvent {
    public String eventName = "com.flurry.android.sdk.ReplaceMeWithAProperEventName";

    public NamedEvent(String name) {
        if (!TextUtils.isEmpty(name)) {
            this.eventName = name;
        } else {
            throw new IllegalArgumentException("Event must have a name!");
        }
    }

    public final String getEventName() {
        return this.eventName;
    }
}
