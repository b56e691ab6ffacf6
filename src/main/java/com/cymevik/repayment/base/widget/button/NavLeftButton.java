/*
 * Button that, once constructed, drops any minimum width and keeps only its left compound
 * drawable, run through DrawableHelper.wrap; its top, right and bottom drawables are cleared.
 */
package com.cymevik.repayment.base.widget.button;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.widget.Button;

import unnamed.DrawableHelper;

/**
 * 头部左侧按钮
 */
public class NavLeftButton extends Button {
    public NavLeftButton(Context context, AttributeSet attrs) {
        super(context, attrs);
        adjustDrawables();
    }

    public NavLeftButton(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        adjustDrawables();
    }

    public void adjustDrawables() {
        // Both the TextView min width and the View minimum width are zeroed, so the button can
        // shrink to its content.
        setMinWidth(0);
        setMinimumWidth(0);
        Drawable[] drawables = getCompoundDrawables();
        if (drawables.length > 0) {
            setCompoundDrawablesWithIntrinsicBounds(DrawableHelper.wrap(drawables[0]), null, null, null);
        }
    }
}
