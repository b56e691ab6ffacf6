/*
 * A compound view that shows an icon, a title and a tag image, inflated from its layout and seeded
 * from styled XML attributes. setTitle and setIcon only store values in fields. Nothing reaches
 * the child views until refresh copies those fields onto them, which onFinishInflate does once.
 * Code that changes the cell later must call refresh after the setters. The icon prefers a
 * drawable over a URL loaded with Glide, and is hidden when neither is set.
 */
package com.ixterio.billimport.widget

import android.content.Context
import android.graphics.drawable.Drawable
import android.util.AttributeSet
import android.util.TypedValue
import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView
import androidx.annotation.ColorInt
import androidx.annotation.ColorRes
import androidx.annotation.DimenRes
import androidx.annotation.DrawableRes
import androidx.annotation.StringRes
import androidx.core.content.ContextCompat
import com.beltezo.sms.R.styleable
import com.cymevik.aRepayment.R
import com.bumptech.glide.Glide

class TextWithIconCell : FrameLayout {
    /**
     * Bound in initView, so it must not be read before the constructor has run.
     */
    private lateinit var iconView :ImageView
    private lateinit var tagView :ImageView
    lateinit var titleView : TextView
        private set

    private var title: CharSequence? = null

    /**
     * Null means refresh leaves the TextView's current color; titleSize works the same way for
     * text size.
     */
    @ColorInt
    private var titleColor: Int? = null
    private var titleSize: Float? = null
    private var iconDrawable: Drawable? = null
    private var tagDrawable:Drawable? = null
    private var iconUrl: String? = null
    private var tagUrl: String? = null

    /**
     * Only attribute-taking constructors exist, so the view is built from XML or with an explicit
     * AttributeSet.
     */
    constructor(context: Context, attr: AttributeSet?) : this(context, attr, 0)

    constructor(context: Context, attr: AttributeSet?, defStyleAttr: Int) : super(
        context,
        attr,
        defStyleAttr
    ) {
        initView(context, attr, defStyleAttr)
    }

    fun initView(context: Context, attr: AttributeSet?, defStyleAttr: Int) {
        LayoutInflater.from(context).inflate(R.layout.billimport_text_with_icon_cell_layout, this, true)
        val typedArray = context.obtainStyledAttributes(
            attr,
            styleable.TextWithIconCell,
            defStyleAttr,
            0
        )
        // attribute indices: 0 icon, 1 title text, 2 title color, 3 title size
        val drawable = typedArray.getDrawable(0)
        val titleText = typedArray.getString(1)
        // Color and size are stored only when set in XML, so a missing attribute keeps the
        // layout's own styling.
        if (typedArray.hasValue(2)) {
            titleColor =
                typedArray.getColor(
                    2,
                    ContextCompat.getColor(
                        context,
                        R.color.primary_text_color
                    )
                )
        }
        if (typedArray.hasValue(3)) {
            // Read as whole pixels; refresh applies it with COMPLEX_UNIT_PX so it is not scaled a
            // second time.
            titleSize = typedArray.getDimensionPixelSize(
                3,
                context.resources.getDimensionPixelSize(R.dimen.font_size_14)
            ).toFloat()
        }
        typedArray.recycle()
        iconView = findViewById(R.id.icon_iv)
        tagView = findViewById(R.id.tag_iv)
        titleView = findViewById(R.id.title_tv)
        setIcon(drawable)
        // The values just read only become visible once refresh runs.
        setTitle(text = titleText, color = titleColor, size = titleSize)
    }

    fun setTitle(
        @StringRes stringRes: Int? = null,
        text: CharSequence? = null,
        @ColorInt color: Int? = null,
        @ColorRes colorRes: Int? = null,
        size: Float? = null,
        @DimenRes dimenRes: Int? = null
    ) {
        // A direct value wins over its resource id; for example, text "Bank" together with a
        // stringRes keeps "Bank".
        val textString = text ?: if (stringRes != null) context.getString(stringRes) else null
        title = textString
        val textColor = color ?: if (colorRes != null) ContextCompat.getColor(
            context,
            colorRes
        ) else null
        // Every call overwrites all three fields, so setTitle(text = "A") resets an earlier color
        // or size to null.
        titleColor = textColor
        val textSize = size ?: if (dimenRes != null) context.resources.getDimensionPixelSize(dimenRes)
            .toFloat() else null
        titleSize = textSize

    }

    fun setIcon(
        drawable: Drawable? = null, @DrawableRes drawableId: Int? = null, url: String? = null
    ) {
        // drawable wins over drawableId; url is always stored, but refresh uses it only when no
        // drawable was resolved.
        var iconDrawable = drawable
        if (iconDrawable == null && drawableId != null) {
            iconDrawable = ContextCompat.getDrawable(context, drawableId)
        }
        this.iconDrawable = iconDrawable
        this.iconUrl = url
    }

    fun refresh() {
        // Reset to VISIBLE first so a cell hidden by an earlier refresh shows again once an icon
        // is set.
        iconView.visibility = View.VISIBLE
        if (iconDrawable != null) {
            iconView.setImageDrawable(iconDrawable)
        } else if (iconUrl != null) {
            // The same placeholder shows while loading and when the load fails.
            Glide.with(context).load(iconUrl).placeholder(R.drawable.billimport_bank_icon_placeholder)
                .error(R.drawable.billimport_bank_icon_placeholder).into(iconView)
        } else {
            iconView.visibility = View.GONE
        }
        titleView.text = title
        // Null values skip the setter, keeping whatever the TextView already has.
        titleColor?.let(titleView::setTextColor)
        titleSize?.let {
            titleView.setTextSize(TypedValue.COMPLEX_UNIT_PX, it)
        }
        tagView.visibility = View.VISIBLE
        if (tagDrawable != null) {
            tagView.setImageDrawable(iconDrawable)
        } else if (tagUrl != null) {
            Glide.with(context).load(tagUrl).into(tagView)
        } else {
            tagView.visibility = View.GONE
        }
    }

    override fun onFinishInflate() {
        super.onFinishInflate()
        // The first point where both the bound child views and the stored values exist, so the
        // fields are applied here.
        refresh()
    }
}
