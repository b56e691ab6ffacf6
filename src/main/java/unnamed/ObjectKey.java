package unnamed;

import com.bumptech.glide.load.Key;
import com.bumptech.glide.util.Preconditions;

import androidx.annotation.NonNull;

import java.security.MessageDigest;

/**
 * A key for data that uses the object's {@link Object#toString()} as the id that is updated into
 * the disk cache or the {@link MessageDigest}.
 *
 * <p>This won't work well with objects whose {@link Object#toString()} is not overridden
 * or change in between identical instances.
 */
public final class ObjectKey implements Key {

    public final Object value;

    public ObjectKey(@NonNull Object object) {
        this.value = Preconditions.checkNotNull(object);
    }

    @Override
    public void updateDiskCacheKey(@NonNull MessageDigest messageDigest) {
        // The disk key uses toString(), while equals and hashCode use value.equals; values equal
        // in memory with different strings get different disk keys.
        messageDigest.update(value.toString().getBytes(Key.CHARSET));
    }

    @Override
    public boolean equals(Object o) {
        // Only another ObjectKey with an equal value is equal.
        if (o instanceof ObjectKey) {
            ObjectKey other = (ObjectKey) o;
            return value.equals(other.value);
        }
        return false;
    }

    @Override
    public int hashCode() {
        return value.hashCode();
    }

    @Override
    public String toString() {
        return "ObjectKey{"
                + "object=" + value
                + '}';
    }
}
