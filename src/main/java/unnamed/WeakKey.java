/*
 * Weak reference usable as a map key by content. While the referent lives, equality and hash
 * follow it, and another Reference matches when its referent is equal. Once cleared, it equals
 * only itself and hashes by identity.
 */
package unnamed;

import java.lang.ref.Reference;
import java.lang.ref.WeakReference;

public final class WeakKey<T> extends WeakReference<T> {
    public WeakKey(T key) {
        super(key);
    }

    @Override
    public final boolean equals(Object obj) {
        Object obj2 = get();
        if (obj2 == null) return obj == this;
        if (obj instanceof Reference) {
            return obj2.equals(((Reference<?>) obj).get());
        }
        return obj2.equals(obj);
    }

    @Override
    public final int hashCode() {
        Object obj = get();
        return obj == null ? super.hashCode() : obj.hashCode();
    }
}
