/*
 * Wraps a GifDrawable as a Glide resource. Its size is the drawable's own size, initialization
 * prepares the first frame for drawing, and recycling stops the animation before the drawable is
 * recycled.
 */
package unnamed;

import com.bumptech.glide.load.resource.drawable.DrawableResource;

import androidx.annotation.NonNull;

import com.bumptech.glide.load.resource.gif.GifDrawable;

public class GifDrawableResource extends DrawableResource<GifDrawable> {

    public GifDrawableResource(GifDrawable image) {
        super(image);
    }

    @Override
    @NonNull
    public Class<GifDrawable> getResourceClass() {
        return GifDrawable.class;
    }

    @Override
    public int getSize() {
        return drawable.getSize();
    }

    @Override
    public void initialize() {
        drawable.getFirstFrame().prepareToDraw();
    }

    @Override
    public void recycle() {
        drawable.stop();
        drawable.recycle();
    }
}
