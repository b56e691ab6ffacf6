/*
 * Mutable holder for a source and target RectF together with a scale and an offset; the
 * constructor stores the given rectangles by reference, so later changes to them show through.
 */
package unnamed;

import android.graphics.RectF;

public class RectPair {
    public RectF sourceRect;
    public RectF targetRect;
    public float scale;
    public float offset;

    public RectPair(RectF sourceRect, RectF targetRect, float scale, float offset) {
        this.sourceRect = sourceRect;
        this.targetRect = targetRect;
        this.scale = scale;
        this.offset = offset;
    }

    public RectF getSourceRect() {
        return sourceRect;
    }

    public float getOffset() {
        return offset;
    }

    public RectF getTargetRect() {
        return targetRect;
    }

    public float getScale() {
        return scale;
    }
}
