/*
 * Deprecated Glide target base whose size is fixed when it is built. getSize hands that size to
 * Glide at once, or throws when Glide's Util rejects it. removeCallback has nothing to undo, since
 * no callback is kept.
 */
package unnamed;

import com.bumptech.glide.request.target.SizeReadyCallback;
import com.bumptech.glide.util.Util;

import androidx.annotation.NonNull;

@Deprecated
public abstract class SizedTarget<Z> extends DrawableTarget<Z> {
    public final int width;
    public final int height;

    /**
     * Integer.MIN_VALUE for both means no size was given, and getSize throws unless
     * Util.isValidDimensions accepts it.
     */
    public SizedTarget() {
        this(Integer.MIN_VALUE, Integer.MIN_VALUE);
    }

    public SizedTarget(int width, int height) {
        this.width = width;
        this.height = height;
    }

    @Override
    public final void getSize(@NonNull SizeReadyCallback cb) {
        // Because the size is already known, the callback runs synchronously inside getSize and is
        // never held for later; e.g. 0 by 100 is rejected and throws.
        if (Util.isValidDimensions(width, height)) {
            cb.onSizeReady(width, height);
        } else {
            throw new IllegalArgumentException(
                    "Width and height must both be > 0 or Target#SIZE_ORIGINAL, but given"
                            + " width: "
                            + width
                            + " and height: "
                            + height
                            + ", either provide dimensions in the constructor"
                            + " or call override()");
        }
    }

    @Override
    public void removeCallback(@NonNull SizeReadyCallback cb) {
        // Do nothing.
    }
}
