/*
 * Measures the height under the width's spec, so an exact 300 px width also gives an exact 300 px
 * height.
 */
package com.ixterio.ui.widget

import android.content.Context
import android.util.AttributeSet
import android.widget.FrameLayout

class SquareFrameLayout : FrameLayout {
    constructor(context: Context, set: AttributeSet?) : this(context, set, -1)

    constructor(context: Context, set: AttributeSet?, defStyle: Int) : super(context, set, defStyle)

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        super.onMeasure(widthMeasureSpec, widthMeasureSpec)
    }
}
