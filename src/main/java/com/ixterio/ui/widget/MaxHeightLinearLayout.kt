package com.ixterio.ui.widget

import android.content.Context
import android.util.AttributeSet
import android.widget.LinearLayout
import unnamed.StyleableRes
import unnamed.getDisplayHeightPixels

/**
 * Linear layout that has max height for itself
 */
class MaxHeightLinearLayout : LinearLayout {
    private var maxHeight: Float = defaultMaxHeight
    private var maxRadio: Float = defaultMaxRadio

    constructor(context: Context, set: AttributeSet?) : this(context, set, -1)

    constructor(context: Context, set: AttributeSet?, defStyle: Int) : super(context, set, defStyle) {
        loadAttributes(context, set, defStyle)
    }

    /**
     * Attributes missing from XML keep the defaults. The typed array is recycled once both values
     * are read.
     */
    fun loadAttributes(context: Context, set: AttributeSet?, defStyle: Int) {
        context.obtainStyledAttributes(
            set, StyleableRes.MaxHeightLinearLayout, defStyle, 0
        ).apply {
            if (hasValue(StyleableRes.MaxHeightLinearLayout_mhlHeightRatio)) {
                maxRadio = getFloat(StyleableRes.MaxHeightLinearLayout_mhlHeightRatio, defaultMaxRadio)
            }
            if (hasValue(StyleableRes.MaxHeightLinearLayout_mhlHeightDimen)) {
                maxHeight = getDimension(StyleableRes.MaxHeightLinearLayout_mhlHeightDimen, defaultMaxHeight)
            }
            recycle()
        }
    }

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        // A non-positive maxHeight means no fixed dimen was set, so the ratio of display height
        // alone sets the cap, e.g. 0.5 × 2000 px = 1000 px.
        val maxHeight = if (this.maxHeight <= 0) {
            maxRadio * context.getDisplayHeightPixels()
        } else {
            // With both set, the smaller wins: a 1200 px dimen against a 1000 px ratio cap gives
            // 1000. The cap is worked out on each pass, so a new ratio or display height counts.
            kotlin.math.min(this.maxHeight, maxRadio * context.getDisplayHeightPixels())
        }
        var heightMode = MeasureSpec.getMode(heightMeasureSpec)
        var heightSize = MeasureSpec.getSize(heightMeasureSpec)

        if (heightMode == MeasureSpec.EXACTLY && heightSize > maxHeight) {
            heightSize = maxHeight.toInt()
        }
        // An unspecified height has no size to cap, so it becomes at most the cap.
        if (heightMode == MeasureSpec.UNSPECIFIED) {
            heightSize = maxHeight.toInt()
            heightMode = MeasureSpec.AT_MOST
        }
        if (heightMode == MeasureSpec.AT_MOST && heightSize > maxHeight) {
            heightSize = maxHeight.toInt()
        }
        // The size is capped; an exact or at-most mode is passed on unchanged.
        val newMeasureSpec = MeasureSpec.makeMeasureSpec(heightSize, heightMode)
        super.onMeasure(widthMeasureSpec, newMeasureSpec)
    }

    fun setMaxHeight(maxHeight: Float) {
        this.maxHeight = maxHeight
        requestLayout()
    }

    fun setMaxRadio(maxRadio: Float) {
        this.maxRadio = maxRadio
        requestLayout()
    }

    companion object {
        const val defaultMaxHeight = 0f
        const val defaultMaxRadio = 1.0f
    }
}
