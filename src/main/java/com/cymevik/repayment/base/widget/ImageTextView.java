/*
 * Shows either its image or a single line of text. In mode 1, onDraw removes the drawable and
 * background and draws the text, which is white at 13.5dp by default. setText and setTextSize
 * resize the layout params to the text bounds plus padding, and setMode(0) restores the stored
 * default size. Each resize edits the current layout params in place, so the view must already
 * have layout params.
 */
package com.cymevik.repayment.base.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageView;

import unnamed.AppContext;
import unnamed.FontMetricsUtil;
import unnamed.StatusBarUtil;

public class ImageTextView extends androidx.appcompat.widget.AppCompatImageView {

    public Paint textPaint;

    /**
     * Assigning this field directly skips the invalidate and the resize that setMode does.
     */
    public int mode = 0;

    public String text = "";

    public float textWidth;

    public float textHeight;

    public int padding;

    /**
     * Both stay 0 until set, so setMode(0) before the setters collapses the view to 0 by 0.
     */
    public int defaultHeight;

    public int defaultWidth;

    public ImageTextView(Context context, AttributeSet attrs) {
        super(context, attrs);

        textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);

        initPaint();

    }

    public final void initPaint() {
        textPaint.setColor(Color.WHITE);
        textPaint.setTextSize(StatusBarUtil.dpToPxDouble(AppContext.getContext(), 13.5d));
        // One dp, added once to each dimension in updateSize rather than to each side.
        padding = StatusBarUtil.dpToPxFloat(AppContext.getContext(), 1f);
    }

    // 根据文字尺寸调整控件大小
    public final void updateSize() {
        Rect bounds = new Rect();
        textPaint.getTextBounds(getText(), 0, getText().length(), bounds);
        textWidth = bounds.width();
        textHeight = bounds.height();
        ViewGroup.LayoutParams layoutParams = getLayoutParams();
        // Example: text bounds of 40 by 12 px with a padding of 3 give a view of 43 by 15.
        layoutParams.width = (int) textWidth + padding;
        layoutParams.height = (int) textHeight + padding;
        setLayoutParams(layoutParams);
    }

    /***
     * 获取模式
     * 0：使用图片
     * 1：使用文字
     */
    public int getMode() {
        return mode;
    }

    @NonNull
    public String getText() {
        return text;
    }

    /**
     * 设置模式
     * 0：使用图片
     * 1：使用文字
     */
    public void setMode(int mode) {
        this.mode = mode;
        invalidate();
        // Mode 1 keeps the current size; the text size is applied only by setText or setTextSize.
        if (mode == 0) {
            ViewGroup.LayoutParams layoutParams = getLayoutParams();
            layoutParams.width = defaultWidth;
            layoutParams.height = defaultHeight;
            setLayoutParams(layoutParams);
        }
    }

    @Override
    public void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (mode == 1) {
            if (getDrawable() != null) {
                setImageDrawable(null);
            }
            if (getBackground() != null) {
                setBackgroundDrawable(null);
            }
            // The text starts at x 0, and the baseline comes from the measured height and the sum
            // of ascent and descent, so its vertical place follows the size set by updateSize.
            int baseLine = (int) (FontMetricsUtil.heightOffset(getMeasuredHeight()) - FontMetricsUtil.textOffset(textPaint.descent() + textPaint.ascent()));
            canvas.drawText(getText(), 0, baseLine, textPaint);
        }
    }

    public void setText(String text) {
        // Null is stored as empty text, so getText and updateSize never see null.
        this.text = text == null ? "" : text;
        updateSize();
    }

    public void setTextColor(int color) {
        textPaint.setColor(color);
        invalidate();
    }

    public void setTextSize(int size) {
        textPaint.setTextSize(size);
        updateSize();
    }


    public void setDefaultHeight(int defaultHeight) {
        this.defaultHeight = defaultHeight;
    }

    public void setDefaultWidth(int defaultWidth) {
        this.defaultWidth = defaultWidth;
    }
}
