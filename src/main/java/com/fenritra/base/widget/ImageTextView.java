/*
 * An image view that can instead draw a single line of text itself. Mode 0 shows the image at the
 * stored default size. Mode 1 clears the image and background when drawing and paints the text.
 * setText and setTextSize remeasure the text and resize the layout params to fit it, so the view
 * must already have layout params before either is called.
 */
package com.fenritra.base.widget;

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
import unnamed.MathUtil;
import unnamed.WindowUtil;

public class ImageTextView extends AppCompatImageView {
	public Paint textPaint;

	public int mode; // 0：显示图片 1：显示文字

	public String text;
	public int padding;
	public float textWidth;
	public float textHeight;

	public int defaultWidth;
	public int defaultHeight;

	public ImageTextView(Context context, AttributeSet attrs) {
		super(context, attrs);
		textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);

		mode = 0;
		text = "";

		initPaint();
	}

	public final void initPaint() {
		textPaint.setColor(Color.WHITE);
		textPaint.setTextSize(WindowUtil.sp2px(AppContext.getContext(), 13.5));
		padding = WindowUtil.dp2px(AppContext.getContext(), 1.0F);
	}

	/**
	 * Width and height are the glyph bounds plus one padding. For example, bounds of 40×12 px with
	 * padding 3 px give 43×15.
	 */
	public final void measureText() {
		Rect bounds = new Rect();
		textPaint.getTextBounds(getText(), 0, getText().length(), bounds);
		textWidth = bounds.width();
		textHeight = bounds.height();

		ViewGroup.LayoutParams params = getLayoutParams();
		params.width = (int) textWidth + padding;
		params.height = (int) textHeight + padding;
		setLayoutParams(params);
	}

	public int getMode() {
		return mode;
	}

	@NonNull
	public String getText() {
		return text;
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

			// drawText takes a baseline, not a top edge, so y is computed from the measured height
			// together with the font's ascent and descent.
			int y = (int) (MathUtil.halfInt(getMeasuredHeight())
					- MathUtil.halfFloat(textPaint.descent() + textPaint.ascent()));

			canvas.drawText(getText(), 0, y,	textPaint);
		}
	}

	public void setDefaultHeight(int defaultHeight) {
		this.defaultHeight = defaultHeight;
	}

	public void setDefaultWidth(int defaultWidth) {
		this.defaultWidth = defaultWidth;
	}

	public void setMode(int mode) {
		this.mode = mode;
		this.invalidate();
		// Only a switch back to image mode restores the default size; mode 1 keeps whatever size
		// measureText last set.
		if (mode == 0) {
			ViewGroup.LayoutParams params = getLayoutParams();
			params.width = defaultWidth;
			params.height = defaultHeight;
			setLayoutParams(params);
		}
	}

	public void setText(String text) {
		// Null becomes empty, so getText stays non-null for getTextBounds and drawText.
		this.text = text == null ? "" : text;
		measureText();
	}

	public void setTextColor(int color) {
		textPaint.setColor(color);
		this.invalidate();
	}

	public void setTextSize(int size) {
		textPaint.setTextSize(size);
		measureText();
	}

}
