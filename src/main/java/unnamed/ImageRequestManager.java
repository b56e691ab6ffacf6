/*
 * Request manager that stores its options as ImageRequestOptions and hands out TypedRequestBuilder
 * instances, so callers of as, asBitmap, asDrawable and load get the typed builder without
 * casting.
 */
package unnamed;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;

import androidx.annotation.CheckResult;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

public class ImageRequestManager extends RequestManager {
    public ImageRequestManager(@NonNull ImageLoader glide, @NonNull ResultListener lifecycleListener,
                               @NonNull RequestTreeNode treeNode, @NonNull Context context) {
        super(glide, lifecycleListener, treeNode, context);
    }

    @Override
    public void setRequestOptions(@NonNull RequestOptions toSet) {
        // Options of another type are copied onto a fresh ImageRequestOptions through apply before
        // being stored.
        if (toSet instanceof ImageRequestOptions) {
            super.setRequestOptions(toSet);
        } else {
            super.setRequestOptions(new ImageRequestOptions().apply(toSet));
        }
    }

    @CheckResult
    @NonNull
    @Override
    public <ResourceType> TypedRequestBuilder<ResourceType> as(
        @NonNull Class<ResourceType> resourceClass) {
        return new TypedRequestBuilder<>(glide, this, resourceClass, context);
    }

    @CheckResult
    @NonNull
    @Override
    public TypedRequestBuilder<Bitmap> asBitmap() {
        // The cast holds only if the base method returns a builder created by the overridden as();
        // otherwise it throws ClassCastException. asDrawable and load rely on the same.
        return (TypedRequestBuilder<Bitmap>) super.asBitmap();
    }

    @CheckResult
    @NonNull
    @Override
    public TypedRequestBuilder<Drawable> asDrawable() {
        return (TypedRequestBuilder<Drawable>) super.asDrawable();
    }

    @CheckResult
    @NonNull
    @Override
    public TypedRequestBuilder<Drawable> load(@Nullable String string) {
        return (TypedRequestBuilder<Drawable>) super.load(string);
    }
}
