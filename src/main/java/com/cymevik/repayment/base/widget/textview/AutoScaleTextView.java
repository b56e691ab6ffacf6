/*
 * Text view that shrinks its font until one line of text fits the view's inner width. The
 * constructor reads the minimum size from styled attributes, 10 px by default, and takes the
 * current text size as the maximum. fitTextSize binary-searches between the two on a copy of the
 * view's paint and applies the result in pixels. A width change or a text change re-runs the fit.
 */
package com.cymevik.repayment.base.widget.textview;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.util.TypedValue;

import androidx.appcompat.widget.AppCompatTextView;

import unnamed.AttrIds;
import unnamed.StyleableIds;

public class AutoScaleTextView extends AppCompatTextView {

    public Paint paint = new Paint();
    public float minTextSize;
    public float maxTextSize;

    public AutoScaleTextView(Context context, AttributeSet attrs) {
        this(context, attrs, AttrIds.autoScaleTextViewStyle);
    }

    public AutoScaleTextView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        final TypedArray array = context.obtainStyledAttributes(attrs, StyleableIds.AutoScaleTextView, defStyle, 0);
        minTextSize = array.getDimension(StyleableIds.AutoScaleTextView_minTextSize, 10);
        array.recycle();
        maxTextSize = getTextSize();
    }

    public final void fitTextSize(String text, int textViewWidth) {
        if (textViewWidth <= 0) {
            return;
        }

        if (text == null || text.length() == 0) {
            return;
        }

        // Horizontal padding is excluded: a width of 300 with 20 of padding on each side gives a
        // target of 260.
        final int targetWidth = textViewWidth - getPaddingLeft() - getPaddingRight();
        // Trial sizes are measured on a copy, so the view's own paint is left alone until the
        // final setTextSize.
        paint.set(getPaint());

        // 二分值算法设置合适文字大小
        float low = minTextSize;
        float high = maxTextSize;
        while (true) {
            // The search stops once the range is 0.5 px or less. With min 10 and max 30, the first
            // trial is 20, then 15 or 25, and so on.
            if (!(high - low > 0.5f)) break;
            final float size = (low + high) / 2;
            paint.setTextSize(size);
            // A fitting size raises low and an overflowing one lowers high, so low is always the
            // last size known to fit. If nothing fits, low stays at minTextSize.
            if (paint.measureText(text) >= targetWidth) {
                high = size;
            } else {
                low = size;
            }
        }

        // 设置计算出来的合适的字体大小
        setTextSize(TypedValue.COMPLEX_UNIT_PX, low);
    }

    @Override
    public void onSizeChanged(int w, int h, int oldw, int oldh) {
        if (w != oldw) {
            //宽度变化后，重新调整
            fitTextSize(getText().toString(), w);
        }
    }

    /**
     * Before layout getWidth() is 0, so the fit returns early and onSizeChanged handles it later.
     */
    @Override
    public void onTextChanged(CharSequence text, int start, int lengthBefore, int lengthAfter) {
        //文字变化后，重新调整
        fitTextSize(text.toString(), getWidth());
    }

    /**
     * 设置最小文字大小：{@link AutoScaleTextView#minTextSize}
     *
     * @param size 最小文字大小
     */
    public void setMinTextSize(float size) {
        // No refit happens here; the new minimum applies on the next size or text change.
        minTextSize = size;
    }
}
