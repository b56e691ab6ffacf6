package unnamed;

import com.bumptech.glide.request.Request;
import com.bumptech.glide.request.target.Target;

import android.graphics.drawable.Drawable;

import androidx.annotation.Nullable;

/**
 * A base target for loading resources that provides basic lifecycle hooks,
 * but does not handle sizing the resource to the target view.
 */
@Deprecated
public abstract class DrawableTarget<Z> implements Target<Z> {
    /**
     * The last request handed to setRequest, and null if none was given.
     */
    public Request request;

    /**
     * Every lifecycle hook in this class does nothing. Subclasses override only the ones they need
     * and must handle sizing themselves.
     */
    @Override
    public void onLoadStarted(@Nullable Drawable placeholder) {
        // Do nothing.
    }

    @Override
    public void onLoadFailed(@Nullable Drawable errorDrawable) {
        // Do nothing.
    }

    @Override
    public void onLoadCleared(@Nullable Drawable placeholder) {
        // Do nothing.
    }

    @Override
    public void onStart() {
        // Do nothing.
    }

    @Override
    public void onStop() {
        // Do nothing.
    }

    @Override
    public void onDestroy() {
        // Do nothing.
    }

    /**
     * Stores the current {@link Request} for this target.
     */
    @Override
    public void setRequest(@Nullable Request request) {
        this.request = request;
    }

    /**
     * Returns the {@link Request}, if any, most recently passed to {@link #setRequest(Request)}.
     */
    @Override
    @Nullable
    public Request getRequest() {
        return request;
    }
}
