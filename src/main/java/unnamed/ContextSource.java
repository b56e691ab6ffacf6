package unnamed;

import android.content.Context;

/**
 * A component that holds the context it was started with.
 */
public abstract class ContextSource<T> {
    public abstract Context getContext();
}
