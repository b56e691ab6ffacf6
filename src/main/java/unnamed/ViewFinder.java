/*
 * Caches findViewById results per host view in a SparseArray kept as the host's tag, so repeat
 * lookups of the same id skip the view search.
 */
package unnamed;

import android.util.SparseArray;
import android.view.View;

public final class ViewFinder {

    @SuppressWarnings("unchecked")
    public static <T extends View> T findCachedView(View host, int viewId) {
        // The host's tag must be unset or such a SparseArray; any other tag fails this cast.
        SparseArray<View> cachedViewArray = (SparseArray<View>) host.getTag();
        if (cachedViewArray == null) {
            cachedViewArray = new SparseArray<View>();
            host.setTag(cachedViewArray);
        }
        View cachedView = cachedViewArray.get(viewId);
        // A missing id stores null, which reads as a miss, so it is searched again on every call.
        if (cachedView == null) {
            cachedView = host.findViewById(viewId);
            cachedViewArray.put(viewId, cachedView);
        }

        return (T) cachedView;
    }

}
