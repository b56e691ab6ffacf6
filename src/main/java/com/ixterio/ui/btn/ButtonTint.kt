package com.ixterio.ui.btn

import android.content.Context
import android.content.res.ColorStateList
import android.util.AttributeSet
import android.view.View
import androidx.core.view.ViewCompat

/**
 * The background tint a Sui button's style gives (its android:backgroundTint, from the layout or
 * from the style its default-style attr points at); 0 when neither sets one.
 */
fun resolveTint(context: Context, set: AttributeSet?, defStyleAttr: Int): Int {
    val array = context.obtainStyledAttributes(set, intArrayOf(android.R.attr.backgroundTint), defStyleAttr, 0)
    try {
        return array.getColor(0, 0)
    } finally {
        array.recycle()
    }
}

/**
 * Tints the button's background; 0 keeps the background as it is.
 */
fun applyTint(view: View, tint: Int) {
    if (tint != 0) {
        ViewCompat.setBackgroundTintList(view, ColorStateList.valueOf(tint))
    }
}
