/*
 * Adapts a Glide Bitmap resource into a BitmapDrawable resource. create returns null for a null
 * input instead of building a wrapper, while the constructor rejects nulls through
 * Preconditions.checkNotNull. get builds a fresh drawable over the wrapped bitmap each time, and
 * size, initialization and recycling are all delegated to the wrapped resource.
 */
package unnamed;

import com.bumptech.glide.load.engine.Initializable;
import com.bumptech.glide.load.engine.Resource;
import com.bumptech.glide.util.Preconditions;

import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

/**
 * A {@link Resource} wrapping an {@link BitmapDrawable}.
 */
public final class BitmapDrawableWrapper implements Resource<BitmapDrawable>, Initializable {

    public final Resources resources;
    public final Resource<Bitmap> bitmapResource;

    @Nullable
    public static Resource<BitmapDrawable> create(
            @NonNull Resources resources, @Nullable Resource<Bitmap> bitmapResource) {
        if (bitmapResource == null) {
            return null;
        }

        return new BitmapDrawableWrapper(resources, bitmapResource);
    }

    public BitmapDrawableWrapper(@NonNull Resources resources, @NonNull Resource<Bitmap> bitmapResource) {
        this.resources = Preconditions.checkNotNull(resources);
        this.bitmapResource = Preconditions.checkNotNull(bitmapResource);
    }

    @NonNull
    @Override
    public Class<BitmapDrawable> getResourceClass() {
        return BitmapDrawable.class;
    }

    @NonNull
    @Override
    public BitmapDrawable get() {
        // A new BitmapDrawable is built on every call, and each one wraps the same Bitmap taken
        // from bitmapResource, so the drawables returned here all share one bitmap.
        return new BitmapDrawable(resources, bitmapResource.get());
    }

    @Override
    public int getSize() {
        return bitmapResource.getSize();
    }

    @Override
    public void initialize() {
        // The call is forwarded only when the wrapped resource also implements Initializable;
        // otherwise initialize does nothing.
        if (bitmapResource instanceof Initializable) {
            ((Initializable) bitmapResource).initialize();
        }
    }

    @Override
    public void recycle() {
        bitmapResource.recycle();
    }
}
