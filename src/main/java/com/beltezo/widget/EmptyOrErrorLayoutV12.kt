/*
 * A vertical LinearLayout that shows one of four placeholder states: empty data, network error,
 * exception or no permission. Each state has an icon, a title, a description and an optional
 * reload button. Construction reads the remove_height and auto_center attributes, inflates the
 * child layout into itself and caches the child views. showState swaps the content by state code,
 * and setNoPermission reuses state 3 with its own description. With autoCenter on, the first
 * onLayout sets top padding from the free screen height and then posts a second layout pass.
 */
package com.beltezo.widget

import android.content.Context
import android.util.AttributeSet
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.widget.Button
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import unnamed.DrawableRes
import unnamed.LayoutRes
import unnamed.StringRes
import unnamed.StyleableRes
import unnamed.ViewIds
import unnamed.dipToPx
import unnamed.getDisplayHeightPixels

class EmptyOrErrorLayoutV12(context: Context, attrs: AttributeSet? = null, defStyle: Int = 0) :
    LinearLayout(context, attrs, defStyle) {

    /**
     * Delegates to the primary constructor with defStyle 0, giving the two-argument constructor
     * that XML inflation calls.
     */
    constructor(context: Context, attributeSet: AttributeSet?) : this(context, attrs = attributeSet)

    companion object

    class EmptyTips

    /**
     * Changing this after the first layout requests a new pass, but centering still runs only once
     * because centered stays true.
     */
    var autoCenter = false
        set(value) {
            field = value
            if (isLaidOut) {
                requestLayout()
            }
        }

    /**
     * Set after the first autoCenter layout pass so the top padding is computed once and not
     * stacked again on later layouts.
     */
    private var centered = false

    private val iconImage: ImageView
    private val titleText: TextView
    private val descText: TextView
    private val reloadButton: Button
    /**
     * Subtracted from the computed top padding in onLayout.
     */
    private var topOffset = context.dipToPx(38f)
    private var removeHeight = 0

    init {
        setHorizontalGravity(Gravity.CENTER_HORIZONTAL)
        orientation = VERTICAL
        val typedArray = context.obtainStyledAttributes(
            attrs,
            StyleableRes.EmptyOrErrorLayoutV12,
            defStyle,
            0
        )
        // Read before inflation; during init isLaidOut is still false, so the autoCenter setter
        // does not request a layout.
        removeHeight =
            typedArray.getDimensionPixelSize(StyleableRes.EmptyOrErrorLayoutV12_remove_height, 0)
        autoCenter = typedArray.getBoolean(StyleableRes.EmptyOrErrorLayoutV12_auto_center, false)
        typedArray.recycle()

        LayoutInflater.from(context).inflate(
            LayoutRes.ui_kit_empty_or_error_layout,
            this,
            true
        )
        iconImage = findViewById(ViewIds.empty_or_error_icon_iv)
        titleText = findViewById(ViewIds.empty_or_error_title_tv)
        descText = findViewById(ViewIds.empty_or_error_desc_tv)
        reloadButton = findViewById(ViewIds.empty_or_error_reload_tv)
        findViewById<TextView>(ViewIds.emptyGuideTv).visibility = GONE
    }

    /**
     * Codes 0 to 3 select a state; any other value only hides the guide text and keeps the current
     * content. Only codes 1 and 2 show the reload button, whose click calls onRetry when it is not
     * null.
     */
    fun showState(state: Int, onRetry: (() -> Unit)? = null) {
        findViewById<TextView>(ViewIds.emptyGuideTv).visibility = GONE
        when (state) {
            0 -> {
                iconImage.setImageResource(DrawableRes.icon_empty_data_v12)
                titleText.setText(StringRes.empty_data_title)
                descText.setText(StringRes.empty_data_desc)
                reloadButton.visibility = GONE
            }

            1 -> {
                iconImage.setImageResource(DrawableRes.icon_no_network_v12)
                titleText.setText(StringRes.network_error_title)
                descText.setText(StringRes.network_error_desc)
                reloadButton.visibility = VISIBLE
                reloadButton.setOnClickListener {
                    onRetry?.invoke()
                }
            }

            2 -> {
                iconImage.setImageResource(DrawableRes.icon_error_exception_v12)
                titleText.setText(StringRes.exception_error_title)
                descText.setText(StringRes.exception_error_desc)
                reloadButton.visibility = VISIBLE
                reloadButton.setOnClickListener {
                    onRetry?.invoke()
                }
            }

            3 -> {
                iconImage.setImageResource(DrawableRes.icon_error_no_permission)
                titleText.setText(StringRes.no_permission_title)
                descText.setText(StringRes.no_permission_desc)
                reloadButton.visibility = GONE
            }
        }
    }

    override fun onLayout(changed: Boolean, l: Int, t: Int, r: Int, b: Int) {
        if (autoCenter && !centered) {
            setVerticalGravity(Gravity.CENTER_VERTICAL)
            val parent = parent
            // With a RecyclerView parent the free space is measured below this view itself (screen
            // height minus its top and its height). With another View parent it is the screen
            // height left below that parent's bottom edge. With no parent it is 0, and no padding
            // is set.
            val parentHeight = if (parent is RecyclerView) {
                val displayHeight = context.getDisplayHeightPixels()
                val location = IntArray(2)
                getLocationOnScreen(location)
                displayHeight - location[1] - height
            } else if (parent is View) {
                val displayHeight = context.getDisplayHeightPixels()
                val location = IntArray(2)
                parent.getLocationOnScreen(location)
                displayHeight - (location[1] + parent.height)
            } else {
                0
            }
            if (parentHeight != 0) {
                // Shift the content down by half the remaining space, clamped to 0..100dp
                val paddingHeight = parentHeight - removeHeight
                val left = paddingLeft
                // Example at density 2: topOffset is 76px and the cap is 200px. With 600px of free
                // space, removeHeight 0 and no existing top padding, top is 0 + 300 - 76 = 224,
                // which is clamped to 200.
                val top = paddingTop + paddingHeight / 2 - topOffset
                setPadding(left, Math.max(0, Math.min(top, context.dipToPx(100f))), paddingRight, paddingBottom)
                // The padding changes while layout is running, so another layout is requested from
                // a posted runnable after this pass ends.
                post(centerRunnable)
            }
            centered = true
        }
        super.onLayout(changed, l, t, r, b)
    }

    private val centerRunnable: Runnable = Runnable {
        requestLayout()
    }

    fun setNoPermission(desc: String) {
        // State 3 sets the default no-permission texts first; the given text then replaces only
        // the description.
        showState(3)
        descText.text = desc
    }

    fun setEmpty(tips: EmptyTips) {
        // Always fails
        throw NullPointerException()
    }
}
