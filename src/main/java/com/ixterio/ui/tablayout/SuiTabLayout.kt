/*
 * A horizontally scrolling tab bar that lays out one view per tab in a horizontal LinearLayout
 * strip and paints an underline and a selection indicator over it. Tab model objects and their
 * TabView children are created, numbered and inserted together, so a tab's position is also its
 * child index in the strip. Selection goes through selectTab into updateSelectedTab, which marks
 * the chosen view, resizes texts and notifies listeners. It then either moves a bound ViewPager or
 * animates the scroll and the indicator itself. When a ViewPager is bound, PageChangeListener
 * feeds page scroll fractions into the scroll position and the indicator blend, and adapter
 * changes rebuild every tab.
 */
package com.ixterio.ui.tablayout

import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import android.animation.ValueAnimator
import android.content.Context
import android.content.res.ColorStateList
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Typeface
import android.graphics.drawable.BitmapDrawable
import android.os.Parcel
import android.os.Parcelable
import android.util.AttributeSet
import android.util.TypedValue
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.HorizontalScrollView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView

import androidx.core.content.ContextCompat
import androidx.core.util.Pools
import androidx.core.view.ViewCompat
import androidx.interpolator.view.animation.FastOutSlowInInterpolator
import androidx.viewpager.widget.PagerAdapter
import androidx.viewpager.widget.ViewPager

import kotlin.math.roundToInt

import unnamed.BitmapUtils
import unnamed.dipToPx

class SuiTabLayout : HorizontalScrollView {
    companion object {
        /**
         * View ids given to every TabView's text view and red dot; the red dot's layout rules and
         * setSelectedTabView find the text view by this id.
         */
        private var tabTextViewId = com.ixterio.ui.R.id.sui_ui_tab_text_view_id
        private var tabRedDotViewId = com.ixterio.ui.R.id.sui_ui_tab_red_dot_id

        /**
         * Lives in the companion, so one pool of up to 16 released tabs is shared by every
         * SuiTabLayout instance; removeAllTabs fills it and createTab draws from it.
         */
        private var tabPool: Pools.SynchronizedPool<SuiTabLayout.Tab> = Pools.SynchronizedPool<SuiTabLayout.Tab>(16)

        /**
         * With shouldExpand, addTabView gives each tab zero width and weight 1, so the tabs split
         * the strip's width equally.
         */
        private const val GRAVITY_FILL = 1

        /**
         * With shouldExpand, updateTabMode centres the strip's contents while each tab keeps its
         * wrap-content width.
         */
        private const val GRAVITY_CENTER = 2

        /**
         * Any mode other than INDICATOR_ICON_GRAVITY_CENTER draws the icon with its bottom on the
         * view's bottom edge.
         */
        private const val INDICATOR_ICON_GRAVITY_BELOW = 1

        // Icon is drawn at the top edge of the strip
        private const val INDICATOR_ICON_GRAVITY_CENTER = 2

        fun getRedDotViewId(): Int {
            return tabRedDotViewId
        }

        fun getTextViewId(): Int {
            return tabTextViewId
        }
    }

    /**
     * createTabView takes a view from this per-instance pool of up to 12 when one is available,
     * and builds a new TabView otherwise.
     */
    private val tabViewPool = Pools.SimplePool<SuiTabLayout.TabView>(12)
    /**
     * Index in this list equals each tab's position; insertTab renumbers the later entries, and
     * addTabView adds the view at that same index in tabStrip.
     */
    private val tabs = ArrayList<SuiTabLayout.Tab>()

    /**
     * Model for one tab: its text or custom view, its position and the TabView that shows it. As
     * an inner class, each instance is tied to the SuiTabLayout that built it, and attachTab
     * rejects a tab whose parent is a different layout.
     */
    inner class Tab() {
        // Clears the tab before removeAllTabs releases it to the pool; parent is left as it was.
        fun reset() {
            this.position = -1
            this.text = null
            this.view = null
            this.customView = null
        }

        var parent: com.ixterio.ui.tablayout.SuiTabLayout? = null

        var view: com.ixterio.ui.tablayout.SuiTabLayout.TabView? = null

        var position: Int = -1

        // Does nothing while parent is null; otherwise runs the full selection path, listener
        // callbacks included.
        fun select() {
            this.parent?.selectTab(this)
        }

        fun updateView() {
            view?.updateView()
        }

        // Written only through setText, so every change refreshes the bound view and the call
        // chains, as setPagerAdapter does with createTab().setText(...).
        var text: CharSequence ?= null
            private set

        fun setText(text: CharSequence?): Tab {
            this.text = text
            updateView()
            return this
        }

        // When non-null, the bound TabView shows this view in place of its text and red dot.
        var customView: View ?= null
            set(value) {
                field = value
                updateView()
            }
    }

    /**
     * RelativeLayout that shows one Tab: a centred TextView and a red dot above the text's right
     * edge. setTab binds the model, and updateView rebuilds the content from the tab and the
     * layout's shared styling fields.
     */
    inner class TabView : RelativeLayout {
        constructor(context: Context) : super(context) {
            isFocusable = true
            isClickable = true
            textView = createTextView()
            var textContentParams = RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT)
            textContentParams.addRule(RelativeLayout.CENTER_IN_PARENT)
            addView(textView, textContentParams)
            redDotView = createRedDotView()
            var redDotParams = RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT)
            // These rules refer to the text view by id, which works because createTextView set
            // that id and the text view was added first.
            redDotParams.addRule(RelativeLayout.ALIGN_RIGHT, getTextViewId())
            redDotParams.addRule(RelativeLayout.ABOVE, getTextViewId())
            addView(redDotView, redDotParams)
        }

        private var tab: com.ixterio.ui.tablayout.SuiTabLayout.Tab ?= null

        fun setTab(tab: com.ixterio.ui.tablayout.SuiTabLayout.Tab) {
            // Identity check: binding the same tab again skips a redundant refresh.
            if (this.tab !== tab) {
                this.tab = tab
                updateView()
            }
        }

        /**
         * Kept so that setSelected can pass the selected state on to the custom view.
         */
        private var customView: View ?= null

        private var textView: TextView

        private var redDotView: View

        /**
         * ColorStateList takes the first state set that matches, and the empty set matches every
         * state, so the selected entry must come first. A selected view gets selectedColor and any
         * other falls through to defaultColor.
         */
        private fun createColorStateList(defaultColor: Int, selectedColor: Int): ColorStateList {
            val states = arrayOfNulls<IntArray>(2)
            val colors = IntArray(2)
            var i = 0
            states[i] = View.SELECTED_STATE_SET
            colors[i] = selectedColor
            i++
            states[i] = View.EMPTY_STATE_SET
            colors[i] =defaultColor
            return ColorStateList(states, colors)
        }

        private fun createRedDotView(): android.view.View {
            val redDotView = View(context)
            redDotView.id = com.ixterio.ui.tablayout.SuiTabLayout.Companion.getRedDotViewId()
            return redDotView
        }

        private fun createTextView(): android.widget.TextView {
            val textView = TextView(context)
            textView.id = com.ixterio.ui.tablayout.SuiTabLayout.Companion.getTextViewId()
            textView.includeFontPadding = false
            textView.gravity = android.view.Gravity.CENTER
            textView.maxLines = 2
            return textView
        }

        /**
         * Does nothing until setTab has bound a tab.
         */
        fun updateView() {
            var tab = this.tab
            if (tab != null) {
                val custom = tab.customView
                if (custom != null) {
                    val customParent = custom.parent
                    // A view may have only one parent, so a custom view held elsewhere is removed
                    // from its old parent before being added. One that is already a child here is
                    // left in place.
                    if (customParent !== this) {
                        customParent?.let {
                            var viewGroup = it as ViewGroup
                            viewGroup.removeView(custom)
                        }
                        // Gives the custom view the same horizontal padding updateText gives the
                        // text view, which is also the inset updateIndicator uses for the bar.
                        custom.setPadding(this@SuiTabLayout.tabLeftRightPadding, 0, this@SuiTabLayout.tabLeftRightPadding, 0)
                        var params = RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT)
                        params.addRule(RelativeLayout.CENTER_IN_PARENT)
                        addView(custom, params)
                    }
                    customView = custom
                    // The text view and red dot stay as children and are only hidden.
                    textView.visibility = View.GONE
                    redDotView.visibility = View.GONE
                } else {
                    updateText(tab)
                    updateRedDot(tab)
                }
            }
        }

        /**
         * The dot is visible only when redDotProvider returns true for this tab's position; a null
         * provider hides it.
         */
        private fun updateRedDot(tab: SuiTabLayout.Tab) {
            redDotView.visibility = if (redDotProvider?.invoke(tab.position) == true) View.VISIBLE else View.GONE
            if (redDotProvider?.invoke(tab.position) == true) {
                redDotView.background = redDotBackground
                var layoutParams = redDotView.layoutParams as RelativeLayout.LayoutParams
                if (layoutParams.width != redDotSize) {
                    layoutParams.width = redDotSize
                }
                if (layoutParams.height != redDotSize) {
                    layoutParams.height = redDotSize
                }
                // The dot sits ABOVE the text, and a negative bottom margin of half its size pulls
                // it down so its lower half overlaps the text's top. A size of 6 px gives a margin
                // of -3.
                if (layoutParams.bottomMargin != (-(redDotSize/2))) {
                    layoutParams.bottomMargin = -(redDotSize/2)
                }
                // ALIGN_RIGHT lines the dot up with the text view's outer edge, padding included,
                // and this margin moves it left so it starts redDotLeftMargin past the text
                // content. With padding 16, margin 4 and size 6 the result is 6; negative results
                // are clamped to 0.
                val rightMargin = if (tabLeftRightPadding - redDotLeftMargin - redDotSize > 0) {
                    tabLeftRightPadding - redDotLeftMargin - redDotSize
                } else {
                    0
                }
                if (layoutParams.rightMargin != rightMargin) {
                    layoutParams.rightMargin = rightMargin
                }
            }
        }

        /**
         * A min or max width of 0 leaves the text view's existing limit unchanged.
         */
        private fun updateText(tab: SuiTabLayout.Tab) {
            textView.setPadding(tabLeftRightPadding, 0, tabLeftRightPadding, 0)
            textView.text = tab.text
            if (tabMinWidth != 0) {
                textView.minWidth = tabMinWidth
            }
            if (tabMaxWidth != 0) {
                textView.maxWidth = tabMaxWidth
            }
            textView.isAllCaps = allCaps
            textView.setTypeface(typeface, typefaceStyle);
            // An explicit ColorStateList takes precedence over the textColor/selectedTextColor
            // pair.
            if(tabTextColors != null) {
                textView.setTextColor(tabTextColors)
            }else {
                textView.setTextColor(createColorStateList(textColor , selectedTextColor))
            }
        }

        /**
         * super.performClick returns true when an OnClickListener ran, and View plays the click
         * sound in that case, so the sound is played here only when no listener handled the click.
         * A bound tab always counts as handled.
         */
        override fun performClick(): Boolean {
            var handled = super.performClick()
            if (tab != null) {
                if (!handled) {
                    playSoundEffect(android.view.SoundEffectConstants.CLICK)
                }
                tab?.select()
                handled = true
            }
            return handled
        }

        /**
         * Passes the state to the text view and custom view so their selected-state colors and
         * drawables follow the tab.
         */
        override fun setSelected(selected: Boolean) {
            val changed = isSelected != selected
            super.setSelected(selected)
            textView.setSelected(selected)
            customView?.setSelected(selected)
        }
    }

    /**
     * Only direct child of the scroll view; holds one TabView per tab, at the index equal to that
     * tab's position.
     */
    private val tabStrip: LinearLayout

    private var selectedTab: SuiTabLayout.Tab ?= null

    private var allCaps: Boolean = false

    private var tabTextColors: ColorStateList ?= null

    /**
     * Unselected text color used when tabTextColors is null.
     */
    private var textColor: Int = 0xff808080.toInt()

    private var selectedTextColor: Int = 0xfff5a623.toInt()

    private var typeface: Typeface? = null

    private var typefaceStyle = Typeface.NORMAL

    /**
     * Pixel sizes that setSelectedTabView applies to the unselected and selected text.
     */
    private var textSize: Int = 0

    private var selectedTextSize: Int = 0

    private var indicatorIconWidth: Int= 0

    private var indicatorIconHeight: Int= 0

    /**
     * When set, it is drawn in place of the indicator bar; it is only taken from a BitmapDrawable
     * attribute.
     */
    private var indicatorIcon: Bitmap? = null

    private var indicatorIconMode = INDICATOR_ICON_GRAVITY_BELOW

    private var shouldExpand: Boolean = false

    /**
     * One LayoutParams object shared by every non-expanded tab view; expandedLayoutParams (zero
     * width, weight 1) is shared the same way.
     */
    private val tabLayoutParams: android.widget.LinearLayout.LayoutParams

    private val expandedLayoutParams: android.widget.LinearLayout.LayoutParams

    /**
     * The dispatch methods call these from the last index to the first.
     */
    private val listeners = ArrayList<SuiTabLayout.OnTabSelectedListener>()

    interface OnTabSelectedListener {
        fun onTabSelected(tab: SuiTabLayout.Tab)
        fun onTabReselected(tab:  SuiTabLayout.Tab)
        fun onTabUnselected(tab:  SuiTabLayout.Tab)
    }

    constructor(context: Context, attrs: AttributeSet?) : this(context, attrs, 0)

    /**
     * Falls back to the SuiTabLayoutStyle theme attribute when no style attribute is given.
     * setWillNotDraw(false) lets onDraw, which paints the underline and indicator, run for this
     * ViewGroup.
     */
    constructor(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0) : super(context, attrs, if (defStyleAttr != 0) defStyleAttr else com.ixterio.ui.R.attr.SuiTabLayoutStyle) {
        setWillNotDraw(false)
        this.setHorizontalFadingEdgeEnabled(true)
        this.setFadingEdgeLength(context.dipToPx(48f))
        tabStrip = LinearLayout(context)
        tabStrip.orientation = LinearLayout.HORIZONTAL
        var tabStripParams = FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)
        addView(tabStrip, tabStripParams)

        val dm = this.resources.displayMetrics
        // Property initializers run before this constructor body, so scrollOffset, indicatorHeight
        // and tabLeftRightPadding hold dp values here (124, 1, 16) and are turned into pixels. At
        // density 2, 124 becomes 248. The attribute reads below use the converted values as
        // defaults.
        scrollOffset = TypedValue.applyDimension(
            TypedValue.COMPLEX_UNIT_DIP, scrollOffset.toFloat(), dm
            ).toInt()

        indicatorHeight = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP,
            indicatorHeight.toFloat(), dm
            ).toInt()

        tabLeftRightPadding = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP,
            tabLeftRightPadding.toFloat(), dm
            ).toInt()

        var defaultTextSize = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP,
            14f, dm
            ).toInt()

        // The red dot defaults use SP units, so they scale with the user's font-size setting.
        var defaultRedDotSize = TypedValue.applyDimension(
            TypedValue.COMPLEX_UNIT_SP,
            6f, dm
        ).toInt()

        var defaultRedDotLeftMargin = TypedValue.applyDimension(
            TypedValue.COMPLEX_UNIT_SP,
            4f, dm
        ).toInt()

        val a = context.obtainStyledAttributes(attrs, com.ixterio.ui.R.styleable.SuiTabLayout, if (defStyleAttr != 0) defStyleAttr else com.ixterio.ui.R.attr.SuiTabLayoutStyle, 0)

        tabMinWidth = a.getDimensionPixelSize(com.ixterio.ui.R.styleable.SuiTabLayout_stlTabMinWidth, 0)

        tabMaxWidth = a.getDimensionPixelSize(com.ixterio.ui.R.styleable.SuiTabLayout_stlTabMaxWidth, 0)

        redDotLeftMargin = a.getDimensionPixelSize(com.ixterio.ui.R.styleable.SuiTabLayout_stlTabRedDotLeftMargin, defaultRedDotLeftMargin)

        redDotSize = a.getDimensionPixelSize(com.ixterio.ui.R.styleable.SuiTabLayout_stlTabRedDotSize, defaultRedDotSize)

        redDotBackground = if (a.hasValue(com.ixterio.ui.R.styleable.SuiTabLayout_stlTabRedDotBg)) {
            a.getDrawable(com.ixterio.ui.R.styleable.SuiTabLayout_stlTabRedDotBg)
        } else {
            ContextCompat.getDrawable(context, com.ixterio.ui.R.drawable.sui_ui_red_dot)
        }

        textSize = a.getDimensionPixelSize(com.ixterio.ui.R.styleable.SuiTabLayout_stlTabTextSize, defaultTextSize)

        // Defaults to the unselected size, so tabs don't change size on selection unless the
        // attribute is set.
        selectedTextSize = a.getDimensionPixelSize(com.ixterio.ui.R.styleable.SuiTabLayout_stlTabSelectedTextSize, textSize)

        textColor = a.getColor(com.ixterio.ui.R.styleable.SuiTabLayout_stlTabTextColor, textColor)

        selectedTextColor = a.getColor(com.ixterio.ui.R.styleable.SuiTabLayout_stlTabTextSelectedColor, selectedTextColor)

        // Defaults to the selected text color as it stands after the line above.
        indicatorColor = a.getColor(com.ixterio.ui.R.styleable.SuiTabLayout_stlIndicatorColor, selectedTextColor)

        indicatorHeight = a.getDimensionPixelSize(com.ixterio.ui.R.styleable.SuiTabLayout_stlIndicatorHeight, indicatorHeight)

        // -1 means the indicator spans the tab minus tabLeftRightPadding on each side.
        indicatorWidth = a.getDimensionPixelSize(com.ixterio.ui.R.styleable.SuiTabLayout_stlIndicatorWidth, -1)

        indicatorIconWidth = a.getDimensionPixelSize(com.ixterio.ui.R.styleable.SuiTabLayout_stlIndicatorIconWidth, 0)

        indicatorIconHeight = a.getDimensionPixelSize(com.ixterio.ui.R.styleable.SuiTabLayout_stlIndicatorIconHeight, 0)

        if (a.hasValue(com.ixterio.ui.R.styleable.SuiTabLayout_stlIndicatorIcon)) {

            var drawable = a.getDrawable(com.ixterio.ui.R.styleable.SuiTabLayout_stlIndicatorIcon)
            if (drawable is BitmapDrawable) {
                indicatorIcon = drawable.getBitmap()
            }
        }

        indicatorIconMode = a.getInt(com.ixterio.ui.R.styleable.SuiTabLayout_stlIndicatorIconMode, INDICATOR_ICON_GRAVITY_BELOW)

        tabGravity = a.getInt(com.ixterio.ui.R.styleable.SuiTabLayout_stlTabGravity, GRAVITY_FILL)

        tabLeftRightPadding = a.getDimensionPixelSize(com.ixterio.ui.R.styleable.SuiTabLayout_stlTabLeftRightPadding, tabLeftRightPadding)

        shouldExpand = a.getBoolean(com.ixterio.ui.R.styleable.SuiTabLayout_stlShouldExpand, shouldExpand)

        scrollOffset = a.getDimensionPixelSize(com.ixterio.ui.R.styleable.SuiTabLayout_stlScrollOffset, scrollOffset)

        underlineHeight = a.getDimensionPixelSize(com.ixterio.ui.R.styleable.SuiTabLayout_stlUnderlineHeight, 0)

        if (a.hasValue(com.ixterio.ui.R.styleable.SuiTabLayout_stlUnderlineColor)) {
            underlineColor = a.getColor(com.ixterio.ui.R.styleable.SuiTabLayout_stlUnderlineColor, underlineColor)
        }
        // The TypedArray must be recycled once all reads are done.
        a.recycle()

        paint = android.graphics.Paint()
        paint.setAntiAlias(true)
        paint.setStyle(android.graphics.Paint.Style.FILL)

        tabLayoutParams = LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.MATCH_PARENT)
        expandedLayoutParams = LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.MATCH_PARENT, 1.0f)

        // Applies the strip gravity and fillViewport for the attribute values just read.
        updateTabMode()
    }

    private var indicatorColor: Int = 0xfff5a623.toInt()

    private var indicatorHeight: Int = 0x1

    private var indicatorWidth: Int = -1

    /**
     * -1 marks the indicator as hidden; onDraw draws only when left >= 0 and right > left.
     */
    private var indicatorLeft: Float = -1f

    private var indicatorRight: Float = -1f

    /**
     * Pixels kept between the viewport's left edge and the tab being scrolled to; calculateScrollX
     * subtracts it.
     */
    private var scrollOffset: Int = 124

    private var tabGravity: Int = GRAVITY_FILL

    private var tabMinWidth: Int = 0

    private var tabMaxWidth: Int = 0

    private var tabLeftRightPadding: Int = 16

    /**
     * Created lazily by ensureScrollAnimator and reused for every animated scroll.
     */
    private var scrollAnimator: ValueAnimator? = null

    private var indicatorAnimator: ValueAnimator? = null

    private var pageChangeListener = PageChangeListener()

    private var viewPager: ViewPager? = null

    private var scrollAnimatorDuration = 300L

    private var redDotSize = 0

    private var redDotLeftMargin = 0

    private var redDotBackground: android.graphics.drawable.Drawable? = null

    /**
     * Last target returned by calculateScrollX, used to detect an unchanged target.
     */
    private var lastScrollX = 0

    /**
     * currentPosition and positionOffset give the tab index and the fraction toward the next tab
     * that updateIndicator blends between; the indicator animator's end listener resets them.
     */
    private var currentPosition: Int = 0

    private var positionOffset: Float = 0.0F

    private var underlineHeight: Int = 0

    private var underlineColor: Int = 0xffeaeaec.toInt()

    private lateinit var paint: android.graphics.Paint

    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)

        if (isInEditMode || tabCount == 0) {
            return
        }

        // Underline along the bottom across the whole strip
        if (underlineHeight != 0) {
            paint.color =underlineColor
            // The right edge is the larger of the strip and view widths, so the underline covers
            // the whole content when the tabs overflow and the whole view when they don't.
            canvas.drawRect(0f, (height - underlineHeight).toFloat(), Math.max(tabStrip.width, width).toFloat(), height.toFloat(), paint)
        }

        if (indicatorLeft >= 0 && indicatorRight > indicatorLeft) {
            if (indicatorIcon != null) {
                // A width or height of 0 keeps the bitmap's own size on that axis. The scaled
                // result replaces indicatorIcon, so later draws start from the scaled bitmap.
                if (indicatorIconWidth != 0 || indicatorIconHeight != 0) {
                    indicatorIcon = BitmapUtils.scale(indicatorIcon!!,
                        if (indicatorIconWidth != 0) indicatorIconWidth else indicatorIcon!!.getWidth(),
                        if (indicatorIconHeight != 0) indicatorIconHeight else indicatorIcon!!.getHeight()
                    )
                }
                if (indicatorIconMode == INDICATOR_ICON_GRAVITY_CENTER) {
                    // Centres the icon on the indicator's midpoint; with left 100, right 200 and
                    // an icon 20 wide, x is 140.
                    canvas.drawBitmap(indicatorIcon!!, (indicatorLeft + indicatorRight) / 2 - indicatorIcon!!.getWidth() / 2, 0f, null)
                }else {
                    canvas.drawBitmap(indicatorIcon!!, (indicatorLeft + indicatorRight) / 2 - indicatorIcon!!.getWidth() / 2, (height - indicatorIcon!!.getHeight()).toFloat(), null)
                }
            } else {
                paint.color = indicatorColor
                // The bar is indicatorHeight tall and sits on the view's bottom edge.
                canvas.drawRect(indicatorLeft, (height - indicatorHeight).toFloat(), indicatorRight, height.toFloat(), paint)
            }
        }
    }

    /**
     * Layout can move tab bounds. A running indicator animation is cancelled, which fires its end
     * listener and sets currentPosition to its target, then restarted for the rest of its time.
     * Duration 300 at fraction 0.4 leaves 180 ms.
     */
    override fun onLayout(changed: Boolean, l: Int, t: Int, r: Int, b: Int) {
        super.onLayout(changed, l, t, r, b)

        if (indicatorAnimator != null && indicatorAnimator!!.isRunning) {
            indicatorAnimator!!.cancel()
            val duration = indicatorAnimator!!.duration
            animateIndicatorTo(currentPosition, Math.round((1 - indicatorAnimator!!.animatedFraction) * duration).toLong())
        } else {
            updateIndicator()
        }
    }

    /**
     * fillViewport stretches the strip to the scroll view's width, which the weighted FILL layout
     * needs to share space.
     */
    private fun updateTabMode() {
        if (shouldExpand && tabGravity == GRAVITY_CENTER) {
            tabStrip.gravity = android.view.Gravity.CENTER_HORIZONTAL
        } else {
            tabStrip.gravity = (android.view.Gravity.START)
        }

        this.isFillViewport = shouldExpand
    }

    /**
     * Appends at the end; the tab must come from this layout's createTab, or attachTab throws.
     */
    fun addTab(tab: Tab, shouldSelect: Boolean) {
        attachTab(tab, tabs.size, shouldSelect)
    }

    /**
     * Layout params are chosen when the view is added, so changing shouldExpand or tabGravity
     * later affects only tabs added afterwards.
     */
    private fun addTabView(tab: Tab) {
        var params = if (shouldExpand && tabGravity == GRAVITY_FILL) {
            expandedLayoutParams
        } else {
            tabLayoutParams
        }

        tabStrip.addView(tab.view, tab.position, params)
    }

    val tabCount: Int
        get() = tabs.size

    val selectedTabPosition: Int
        get() = selectedTab?.position ?: -1

    /**
     * Inserts the model only and renumbers every later tab; inserting at 1 into positions 0,1,2
     * moves the old 1 and 2 to 2 and 3. A position outside 0..size makes ArrayList.add throw.
     */
    fun insertTab(tab:SuiTabLayout.Tab, position: Int) {
        tab.position = position
        tabs.add(position, tab)
        val count = tabs.size
        for (i in (position + 1)..(count - 1)) {
            tabs.get(i).position = i
        }
    }

    /**
     * Returns null instead of throwing for an index outside 0 until tabCount.
     */
    fun getTabAt(index: Int): SuiTabLayout.Tab? {
        return if (index < 0 || index >= tabCount) {
            null
        } else {
            tabs.get(index)
        }
    }

    /**
     * Reuses a pooled tab when one is free and sets parent before building the view, since
     * attachTab checks parent.
     */
    private fun createTab(): Tab {
        var tab = tabPool.acquire() ?: Tab()
        tab.parent = this
        tab.view = createTabView(tab)
        return tab
    }

    /**
     * The minimum width is set on the TabView itself, separate from the text view's minWidth in
     * updateText.
     */
    private fun createTabView(tab: SuiTabLayout.Tab): SuiTabLayout.TabView {
        var tabView = tabViewPool.acquire()
        if (tabView == null) {
            tabView = TabView(context)
        }
        tabView.setTab(tab)
        tabView.setFocusable(true);
        tabView.setMinimumWidth(tabMinWidth);
        return tabView
    }

    /**
     * Order matters: insertTab sets the position that addTabView uses as the child index, and
     * selection needs both the model and the view in place.
     */
    private fun attachTab(tab: Tab, position: Int, shouldSelect: Boolean) {
        if (tab.parent !== this) {
            throw IllegalArgumentException("Tab belongs to a different TabLayout.")
        }
        insertTab(tab, position)
        addTabView(tab)
        if (shouldSelect) {
            tab.select()
        }
    }

    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()

        // Empty the shared pool of recycled tabs
        while (true) {
            // The pool is shared, so this also drops tabs released by other SuiTabLayout
            // instances.
            val tab = tabPool.acquire() ?: break
        }
    }

    /**
     * Selecting the current tab again only dispatches a reselect. Otherwise the old tab is
     * unselected, the field updated, the views marked, and then either the ViewPager is moved or
     * the scroll and indicator are animated directly. A null tab clears the field without touching
     * the views.
     */
    private fun updateSelectedTab(tab: Tab?, updateListeners: Boolean) {
        val currentTab = selectedTab
        if (currentTab === tab) {
            if (updateListeners && tab != null) {
                dispatchTabReselected(tab)
            }
        } else {
            if (updateListeners && currentTab != null) {
                dispatchTabUnselected(currentTab)
            }
            selectedTab = tab
            val selectedPosition = tab?.position ?: -1
            if (selectedPosition != -1) {
                this.setSelectedTabView(selectedPosition)
                if (viewPager != null) {
                    this.viewPager!!.setCurrentItem(selectedPosition)
                }
                if (viewPager == null) {
                    this.animateScrollToTab(selectedPosition)
                }
            }

            if (updateListeners && tab != null) {
                dispatchTabSelected(tab)
            }
        }
    }

    /**
     * Rounds the scaled distance; start 100, end 200, fraction 0.25 gives 125.
     */
    private fun interpolate(start: Int, end: Int, fraction: Float): Int {
        return  start + (fraction * (end - start)).roundToInt()
    }

    /**
     * Views are removed first and each tab is reset and returned to the shared pool; listeners are
     * not notified.
     */
    fun removeAllTabs() {
        tabStrip.removeAllViews()
        selectedTab = null

        val iterator = tabs.iterator()
        while (iterator.hasNext()) {
            val tab = iterator.next()
            iterator.remove()
            tab.reset()
            tabPool.release(tab)
        }
    }

    // Returns 0 when the target scroll position has not changed since the last call
    fun calculateScrollX(position: Int, positionOffset: Float): Int {
        // The local tabStrip is the tab's child view, not the strip. A missing child gives 0.
        val tabStrip = tabStrip.getChildAt(position) ?: return 0

        val leftDelta = tabStrip.left + positionOffset

        // The first tab at zero offset scrolls to its own left edge; any other target keeps
        // scrollOffset pixels to its left. With left 300, offset 50 and scrollOffset 248 the
        // result is 102.
        var newScrollX = (if (position > 0 || positionOffset > 0) {
            leftDelta - scrollOffset
        } else {
            leftDelta
        }).toInt()

        if (newScrollX != lastScrollX) {
            lastScrollX = newScrollX
            return newScrollX
        }

        return 0
    }

    /**
     * Cancels any running indicator animation so the position given by the caller, such as a page
     * drag, takes over at once.
     */
    fun setScrollPositionAndOffset(position: Int, positionOffset: Float) {
        if (indicatorAnimator != null && indicatorAnimator!!.isRunning) {
            indicatorAnimator!!.cancel()
        }
        this.currentPosition = position
        this.positionOffset = positionOffset
        updateIndicator()
    }

    /**
     * offset is in pixels; a 0 result from calculateScrollX, whether for an unchanged or a missing
     * target, leaves the scroll where it is.
     */
    fun scrollToTabWithOffset(position: Int, offset: Int) {
        val tabCount = this.tabCount
        if (tabCount == 0 || position < 0 || position >= tabStrip.childCount) {
            return
        }

        val extraOffset = calculateScrollX(position, offset.toFloat())
        if (extraOffset != 0) {
            scrollTo(extraOffset,0)
        }
    }

    /**
     * The indicator animation uses scrollAnimatorDuration so it moves together with the scroll; it
     * runs even when no scroll is needed.
     */
    fun animateScrollToTab(position: Int) {
        val tabCount = tabCount
        if (tabCount == 0 || position < 0 || position >= tabStrip.childCount) {
            return
        }

        val startScrollX = scrollX
        var targetScrollX = calculateScrollX(position, 0f)

        if (startScrollX != targetScrollX) {
            ensureScrollAnimator()
            scrollAnimator!!.setIntValues(startScrollX, targetScrollX)
            scrollAnimator!!.start()
        }
        animateIndicatorTo(position, scrollAnimatorDuration)
    }

    /**
     * Each update frame scrolls to the animated int value.
     */
    private fun ensureScrollAnimator() {
        if (scrollAnimator == null) {
            scrollAnimator = ValueAnimator()
            scrollAnimator!!.setInterpolator(FastOutSlowInInterpolator())
            // The duration is set when the animator is created, and later
            // setScrollAnimatorDuration calls update it along with animateIndicatorTo.
            scrollAnimator!!.setDuration(scrollAnimatorDuration)
            scrollAnimator!!.addUpdateListener {
                scrollTo(it.animatedValue as Int, 0)
            }
        }
    }

    /**
     * Targets are figured in strip coordinates and shifted by paddingLeft, as in updateIndicator.
     * With a fixed width the bar is centred, e.g. a tab from 100 to 300 with width 40 gives 180 to
     * 220, or spans the whole tab if it is narrower. When the bounds already match, no animation
     * starts and currentPosition stays unchanged.
     */
    private fun animateIndicatorTo(position: Int, duration: Long) {
        if (indicatorAnimator != null && indicatorAnimator!!.isRunning) {
            indicatorAnimator!!.cancel()
        }
        var targetView = tabStrip.getChildAt(position)
        if (targetView == null) {
            updateIndicator()
            return
        }
        val targetLeft: Int
        val targetRight: Int
        if (indicatorWidth == -1) {
            targetLeft = targetView.left + tabLeftRightPadding
            targetRight = targetView.right - tabLeftRightPadding
        }
        else {
            if (targetView.getRight() - targetView.getLeft() < indicatorWidth) {
                targetLeft = targetView.getLeft()
                targetRight = targetView.getRight()
            }
            else {
                targetLeft = targetView.getLeft() + (targetView.getRight() - targetView.getLeft() - indicatorWidth) / 2
                targetRight = targetLeft + indicatorWidth
            }
        }
        val startLeft = indicatorLeft.toInt()
        val startRight = indicatorRight.toInt()

        if (startLeft != targetLeft + paddingLeft || startRight != targetRight + paddingLeft) {
            indicatorAnimator = ValueAnimator()
            indicatorAnimator!!.interpolator = FastOutSlowInInterpolator()
            indicatorAnimator!!.duration = duration
            indicatorAnimator!!.setFloatValues(0f, 1f)
            indicatorAnimator!!.addUpdateListener {
                val fraction = it.animatedFraction
                // The bounds are blended from the values captured at start, truncated to Int,
                // toward the targets.
                setIndicatorPosition(interpolate(startLeft, targetLeft + paddingLeft, fraction).toFloat(), interpolate(startRight, targetRight + paddingLeft, fraction).toFloat())
            }
            indicatorAnimator!!.addListener(object : AnimatorListenerAdapter() {
                override fun onAnimationEnd(animator: Animator) {
                    currentPosition = position
                    positionOffset = 0f
                }
            })
            indicatorAnimator!!.start()
        }
    }

    /**
     * If the pager has no adapter yet, tabs are built when one is set later; otherwise they are
     * built at once from the current adapter's page titles.
     */
    fun setupWithViewPager(pager: ViewPager) {
        this.viewPager = pager
        pager.addOnPageChangeListener(pageChangeListener)

        if (pager.adapter == null) {
            pager.addOnAdapterChangeListener { vp, oldAdapter, newAdapter ->
                if (vp === pager) {
                    setPagerAdapter(newAdapter)
                }
            }
        }
        else {
            setPagerAdapter(pager.adapter)
        }
    }

    /**
     * Rebuilds every tab without selecting any, then selects the tab that matches the pager's
     * current item when it differs and is in range.
     */
    private fun setPagerAdapter(adapter: PagerAdapter?) {
        if (adapter == null) return

        this.removeAllTabs()
        val count = adapter.count
        for (i in 0..count - 1) {
            addTab(createTab().setText(adapter.getPageTitle(i)), false)
        }

        viewPager?.let {
            if (count > 0) {
                val viewPagerCurrentItem = it.currentItem
                if (viewPagerCurrentItem != selectedTabPosition && viewPagerCurrentItem < tabCount) {
                    selectTab(getTabAt(viewPagerCurrentItem))
                }
            }
        }
    }

    /**
     * Marks only the child at position as selected and sets each text view's size in pixels.
     */
    private fun setSelectedTabView(position: Int) {
        val tabCount = this.tabStrip.childCount
        if (position < tabCount && tabCount > 0) {
            for (i in 0..(tabCount - 1)) {
                val child = tabStrip.getChildAt(i)
                child.isSelected = i == position
                val textView = child.findViewById<TextView>(tabTextViewId)
                val realSize = if (i == position) selectedTextSize else textSize
                textView?.setTextSize(TypedValue.COMPLEX_UNIT_PX, realSize.toFloat())

            }
        }
    }

    fun selectTab(tab: Tab?) {
        updateSelectedTab(tab, true)
    }

    /**
     * Redraws only when a bound changed; postInvalidateOnAnimation schedules the redraw for the
     * next frame.
     */
    private fun setIndicatorPosition(left: Float, right: Float) {
        if (left != indicatorLeft || right != indicatorRight) {
            indicatorLeft = left
            indicatorRight = right
            ViewCompat.postInvalidateOnAnimation(this)
        }
    }

    /**
     * Blends the current tab's bounds with the next tab's by positionOffset. With offset 0.25,
     * left 100 and next left 300, left becomes 150. A missing or unmeasured child gives -1 for
     * both edges; after the paddingLeft shift right still equals left, so onDraw skips it.
     */
    fun updateIndicator() {
        var left = 0f
        var right = 0f
        var selectedChild = this.tabStrip.getChildAt(this.currentPosition)

        if (selectedChild == null || selectedChild.width <= 0) {
            left = -1f
            right = -1f
        }
        else {
            if (this.indicatorWidth == -1) {
                left = (selectedChild.left + this.tabLeftRightPadding).toFloat()
                right = (selectedChild.right - this.tabLeftRightPadding).toFloat()
                if (this.positionOffset > 0f && this.currentPosition < tabCount - 1) {
                    selectedChild = this.tabStrip.getChildAt(this.currentPosition + 1)
                    val nextLeft = (selectedChild.left + this.tabLeftRightPadding).toFloat()
                    val nextRight = (selectedChild.right - this.tabLeftRightPadding).toFloat()
                    left = this.positionOffset * nextLeft + (1.0f - this.positionOffset) * left
                    right = this.positionOffset * nextRight + (1.0f - this.positionOffset) * right
                }
            }
            else {

                if ((selectedChild.right - selectedChild.left) < indicatorWidth) {
                    left = selectedChild!!.left.toFloat()
                    right = selectedChild!!.right.toFloat()
                } else {
                    left = selectedChild!!.left.toFloat() + (selectedChild!!.right - selectedChild!!.left - indicatorWidth).toFloat() / 2
                    right = left + indicatorWidth
                }

                if (this.positionOffset > 0f && this.currentPosition < tabCount - 1) {
                    selectedChild = this.tabStrip.getChildAt(this.currentPosition + 1)
                    var nextLeft: Float
                    var nextRight: Float
                    if ((selectedChild.right - selectedChild.left) < indicatorWidth) {
                        nextLeft = selectedChild!!.left.toFloat()
                        nextRight = selectedChild!!.right.toFloat()
                    } else {
                        nextLeft = selectedChild!!.left.toFloat() + (selectedChild!!.right - selectedChild!!.left - indicatorWidth).toFloat() / 2
                        nextRight = nextLeft + indicatorWidth
                    }

                    left = this.positionOffset * nextLeft + (1.0f - this.positionOffset) * left
                    right = this.positionOffset * nextRight + (1.0f - this.positionOffset) * right
                }
            }
        }

        setIndicatorPosition(left + paddingLeft, right + paddingLeft)
    }

    /**
     * Listeners are called from the last to the first.
     */
    private fun dispatchTabSelected(tab: SuiTabLayout.Tab) {
        for (i in listeners.size - 1 downTo 0) {
            listeners[i].onTabSelected(tab)
        }
    }

    private fun dispatchTabUnselected(tab: SuiTabLayout.Tab) {
        for (i in listeners.size - 1 downTo 0   ) {
            listeners[i].onTabUnselected(tab)
        }
    }

    private fun dispatchTabReselected(tab: SuiTabLayout.Tab) {
        for (i in listeners.size - 1 downTo 0 ) {
            listeners.get(i).onTabReselected(tab)
        }
    }

    /**
     * Setting a provider refreshes every tab; updateRedDot calls it with the tab's position.
     */
    var redDotProvider: ((position: Int)-> Boolean)?= null
        set(value) {
            field = value
            updateAllTabs()
        }

    /**
     * Saves only the selected position, 0 when nothing is selected; returns null when the
     * superclass saved no state.
     */
    override fun onSaveInstanceState(): android.os.Parcelable? {
        val superState = super.onSaveInstanceState() ?: return null
        val ss = SuiTabLayout.SavedState(superState)
        ss.selectedPosition = if (selectedTab == null) 0 else selectedTab!!.position

        return ss
    }

    /**
     * When the tabs aren't built yet, getTabAt returns null and selectTab(null) leaves nothing
     * selected.
     */
    override fun onRestoreInstanceState(state: android.os.Parcelable) {
        var ss = state as SuiTabLayout.SavedState
        super.onRestoreInstanceState(ss.superState)
        selectTab(getTabAt(ss.selectedPosition))
        requestLayout()
    }

    /**
     * Re-runs each TabView's updateView so changed styling fields take effect.
     */
    private fun updateAllTabs() {
        for (tab in tabs) {
            tab?.updateView()
        }
    }

    fun setAllCaps(value: Boolean) {
        this.allCaps = value
        updateAllTabs()
    }

    fun setTabTextColors(textColor: ColorStateList?) {
        this.tabTextColors = textColor
        updateAllTabs()
    }

    fun setTextColor(textColor: Int) {
        this.textColor = textColor
        updateAllTabs()
    }

    fun setTextColorResource(id: Int) {
        val textColor = ContextCompat.getColor(context, id)
        this.textColor = textColor
        updateAllTabs()
    }

    fun setSelectedTextColor(textColor: Int) {
        this.selectedTextColor = textColor
        updateAllTabs()
    }

    /**
     * Applied through setSelectedTabView at currentPosition, the indicator's tab, which can differ
     * from selectedTab during a drag.
     */
    fun setSelectedTextSize(size: Int) {
        this.selectedTextSize = size
        setSelectedTabView(currentPosition)
    }

    fun setSelectedTextColorResource(id: Int) {
        val textColor = ContextCompat.getColor(context, id)
        this.selectedTextColor = textColor
        updateAllTabs()
    }

    fun setTextSize(size: Int) {
        this.textSize = size
        setSelectedTabView(currentPosition)
    }

    /**
     * onDraw reads the field directly, so a redraw is enough.
     */
    fun setIndicatorColor(color: Int) {
        this.indicatorColor = color
        invalidate()
    }

    fun setIndicatorHeight(indicatorHeightValue: Int) {
        this.indicatorHeight = indicatorHeightValue
        invalidate()
    }

    fun setIndicatorColorResource(colorResource: Int) {
        this.indicatorColor = ContextCompat.getColor(context, colorResource)
        invalidate()
    }

    /**
     * Value is in pixels and takes effect on the next calculateScrollX; the current scroll is not
     * changed.
     */
    fun setScrollOffset(scrollOffsetValue: Int) {
        this.scrollOffset = scrollOffsetValue
        invalidate()
    }

    /**
     * Updates the existing scroll animator as well; later indicator animations read the field.
     */
    fun setScrollAnimatorDuration(duration: Long) {
        this.scrollAnimatorDuration = duration
        scrollAnimator?.setDuration(duration)
    }

    /**
     * Changes strip gravity and fillViewport; tabs already added keep their layout params.
     */
    fun setShouldExpand(value: Boolean) {
        this.shouldExpand = value
        updateTabMode()
        requestLayout()
    }

    fun setTabGravity(gravity: Int) {
        this.tabGravity = gravity
        updateTabMode()
        requestLayout()
    }

    /**
     * Pixels; indicator insets pick up the value on the next updateIndicator or
     * animateIndicatorTo.
     */
    fun setTabLeftRightPadding(value: Int) {
        this.tabLeftRightPadding = value
        updateAllTabs()
    }

    private fun applyTypeface(tf: Typeface?, style: Int = Typeface.NORMAL) {
        this.typeface = tf
        this.typefaceStyle = style
        updateAllTabs()
    }

    fun setTypeface(tf: Typeface?) {
        applyTypeface(tf)
    }


    /**
     * The parcel holds the superclass state followed by the selected position; the parcel
     * constructor must read in the same order writeToParcel writes.
     */
    class SavedState : View.BaseSavedState {
        var selectedPosition: Int = 0

        constructor(superState: Parcelable) : super (superState) {}

        private constructor(parcel: Parcel) : super(parcel) {
            selectedPosition = parcel.readInt()
        }

        override fun writeToParcel(dest: Parcel, flags: Int) {
            super.writeToParcel(dest, flags)
            dest!!.writeInt(selectedPosition)
        }

        companion object {
            @JvmField
            val CREATOR: Parcelable.Creator<SavedState> = object : Parcelable.Creator<SavedState> {
                override fun createFromParcel(parcel: Parcel): SavedState {
                    return SavedState(parcel)
                }

                override fun newArray(size: Int): Array<SavedState?> {
                    return arrayOfNulls(size)
                }
            }
        }
    }

    /**
     * Connects a ViewPager's scrolling and selection to this layout's scroll, indicator and
     * selected tab.
     */
    inner class PageChangeListener : ViewPager.OnPageChangeListener {
        override fun onPageScrolled(position: Int, positionOffset: Float, positionOffsetPixels: Int) {
            // The page fraction is turned into pixels of the current tab's width, e.g. width 200
            // at 0.5 gives 100. A position with no tab in the strip gives 0.
            scrollToTabWithOffset(position, ((tabStrip.getChildAt(position)?.width ?: 0) * positionOffset).toInt())
            // The indicator then follows the same position and fraction.
            setScrollPositionAndOffset(position, positionOffset)
        }

        override fun onPageScrollStateChanged(state: Int) {
            // Once paging settles, the strip snaps to the current item with no offset.
            if (state == ViewPager.SCROLL_STATE_IDLE) {
                scrollToTabWithOffset(viewPager!!.currentItem, 0)
            }
        }

        override fun onPageSelected(position: Int) {
            val selectedTab = selectedTab
            // The check avoids a reselect dispatch when the page change came from this layout's
            // own setCurrentItem call.
            if (!(selectedTab != null && selectedTab.position == position)) {
                selectTab(getTabAt(position))
            }
        }

    }
}
