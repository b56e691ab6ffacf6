package com.cymevik.repayment.base.widget.textview;

import android.content.Context;
import android.graphics.Rect;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.widget.TextView;

public class MarqueeTextView extends TextView {

    public MarqueeTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setupMarquee();
    }

    public final void setupMarquee() {
        setSingleLine(true);
        setEllipsize(TextUtils.TruncateAt.MARQUEE);
        setMarqueeRepeatLimit(-1);
        setFocusableInTouchMode(true);
        setHorizontallyScrolling(true);
    }

    // Override to always return true to enable marquee
    @Override
    public boolean isFocused() {
        return true;
    }

    // Only pass on window focus gain so the marquee keeps running
    @Override
    public void onWindowFocusChanged(boolean hasWindowFocus) {
        if(hasWindowFocus) {
            super.onWindowFocusChanged(hasWindowFocus);
        }
    }

    // Only pass on focus gain so the marquee keeps running
    @Override
    public void onFocusChanged(boolean hasFocus, int direction, Rect previouslyFocusedRect) {
        if(hasFocus) {
            super.onFocusChanged(hasFocus, direction, previouslyFocusedRect);
        }
    }
}
