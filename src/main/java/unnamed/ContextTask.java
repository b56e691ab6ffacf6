/*
 * Builds a value of type T from a Context and a loader, possibly throwing.
 */
package unnamed;

import android.content.Context;

public interface ContextTask<T> {
   T create(Context context, final ContextLoader<T> loader) throws Exception;
}
