/*
 * Draws each day cell of the month grid: the day number (or 今 for today), a selection ring, and,
 * for current-month days that carry item data, stacked colored discs and up to three amount lines
 * underneath. The calendar library calls onDrawSelected, onDrawScheme and onDrawText per cell.
 * onDrawSelected draws nothing; the ring is drawn in onDrawText when isSelected is set. All colors
 * come from the item's typedColor, or TypedColor.DEFAULT_COLOR when there is none. The paints are
 * shared across cells and reconfigured on each call, and the geometry is fixed once in the
 * constructor.
 */
package com.cymevik.aRepayment.widget.calendar

import android.content.Context
import android.graphics.Canvas
import android.graphics.LinearGradient
import android.graphics.Paint
import android.graphics.RadialGradient
import android.graphics.Shader
import android.graphics.Typeface
import androidx.annotation.Keep
import androidx.core.content.res.ResourcesCompat
import com.haibin.calendarview.Calendar
import com.haibin.calendarview.MonthView
import com.cymevik.aRepayment.R
import unnamed.DimenUtil
import unnamed.TypedColor
import unnamed.getBaselineOffset
import unnamed.getFontHeight
import unnamed.getItemData

@Keep
class CustomMonthView(context: Context) : MonthView(context) {
    /**
     * Small centred paint for the amount lines; its color is reset before every line in
     * onDrawScheme.
     */
    private val mMoneyTextPaint = Paint()
    private val mDayRadialGradientPaint = Paint()
    private val mDayLinearGradientPaint = Paint()
    private val mShadowPaint = Paint()
    private val mSelectBorderPaint = Paint()
    private val mDayBorderPaint = Paint()
    /** 70% 不透明度的黑色 */
    private val mBlack70 = 0xB3000000.toInt()
    /**
     * Stroke width of the selection ring, and also the offset from the cell's y to the top of
     * every drawn element.
     */
    private val mSelectBorderWidth = DimenUtil.dpToPx(context, 1f)
    /** 选中边框与日期色块之间的间隔 */
    private val mSelectBorderSpacing = DimenUtil.dpToPx(context, 2f)
    /** 日期内正常显示的色块大小，会在mDayBoxSize 基础上向上, 向下, 向右, 向左扩宽mSelectBorderWidth + mSelectBorderSpacing */
    private val mDayBoxSize = DimenUtil.dpToPx(context, 32f)
    /**
     * Example: if the disc, spacing and border come to 64, 4 and 2 px, the selection box is 64 +
     * (4 + 2) * 2 = 76 px square.
     */
    private val mSelectBoxSize = mDayBoxSize + (mSelectBorderSpacing + mSelectBorderWidth) * 2
    /**
     * Floored at one pixel so the 0.25dp hairline still shows where it converts to less than a
     * pixel.
     */
    private val mDayBorderWidth = DimenUtil.dpToPx(context, 0.25f).coerceAtLeast(1f)
    /**
     * Distance from a cell's drawing top to the day-number baseline, computed once in init.
     */
    private val mDayTextBaseLine: Float

    init {
        mCurMonthTextPaint.let {
            it.color = mBlack70
            it.isFakeBoldText = false
            // Any exception while loading the font falls back to Typeface.DEFAULT instead of
            // failing construction.
            it.typeface = runCatching { ResourcesCompat.getFont(context, R.font.sfuitext_font_family) }.getOrDefault(Typeface.DEFAULT)
            it.textSize = DimenUtil.dpToPx(context, 16f)
        }

        mOtherMonthTextPaint.let {
            it.color = mBlack70
            it.isFakeBoldText = false
            // Alpha is set after color because setting a color also replaces the alpha; 0.2 * 255
            // gives 51.
            it.alpha = (0.2 * 255).toInt()
            it.typeface = runCatching { ResourcesCompat.getFont(context, R.font.sfuitext_font_family) }.getOrDefault(Typeface.DEFAULT)
            it.textSize = DimenUtil.spToPx(context, 16f)
        }

        mMoneyTextPaint.let {
            it.isFakeBoldText = false
            it.textSize = DimenUtil.spToPx(context, 8f)
            it.textAlign = Paint.Align.CENTER
            it.isAntiAlias = true
        }

        mSelectBorderPaint.let {
            it.strokeWidth = mSelectBorderWidth
            it.isAntiAlias = true
            it.style = Paint.Style.STROKE
        }

        mDayBorderPaint.let {
            it.strokeWidth = mDayBorderWidth
            it.isAntiAlias = true
            it.style = Paint.Style.STROKE
        }


        mDayRadialGradientPaint.isAntiAlias = true
        mDayLinearGradientPaint.isAntiAlias = true
        mShadowPaint.isAntiAlias = true

        // Must run after the text size is set above, because the baseline offset is read from this
        // paint.
        mDayTextBaseLine = mSelectBoxSize / 2 + mCurMonthTextPaint.getBaselineOffset()
    }

    /**
     * Restores the other-month paint to the values set in init, color first and then alpha 51.
     */
    override fun onPreviewHook() {
        mOtherMonthTextPaint.let {
            it.color = mBlack70
            it.alpha = (0.2 * 255).toInt()
        }
    }

    /**
     * Returns true without drawing; the selection ring is drawn in onDrawText instead.
     */
    override fun onDrawSelected(
        canvas: Canvas,
        calendar: Calendar,
        x: Int,
        y: Int,
        hasScheme: Boolean
    ): Boolean {
        return true
    }

    override fun onDrawText(
        canvas: Canvas,
        calendar: Calendar,
        x: Int,
        y: Int,
        hasScheme: Boolean,
        isSelected: Boolean
    ) {
        // Null when the day has no item data; the code then uses the default colors and the
        // semibold font.
        val data = calendar.getItemData()
        val centerX = x + mItemWidth / 2f
        // Shifting down by the ring width keeps the ring inside the cell. With a 2 px stroke the
        // ring's outer edge sits at y + 2 - 1 = y + 1.
        val top = y + mSelectBorderWidth
        // The current-month paint is shared, so its color and typeface are set on every call to
        // stop the previous cell's values from carrying over.
        val mCurPaint =
            if (calendar.isCurrentMonth) {
                val itemTypeface = runCatching {
                    // Days with data use the regular face, and days without data use the semibold
                    // face.
                    ResourcesCompat.getFont(
                        context,
                        if (data != null) R.font.sfuitext_font_family else R.font.sfuitext_semibold_font_family
                    )
                }.getOrDefault(Typeface.DEFAULT)
                val typeface = itemTypeface
                val typedColor = data?.typedColor ?: TypedColor.DEFAULT_COLOR
                mCurMonthTextPaint.apply {
                    color = typedColor.textColor
                    this.typeface = typeface
                }
            } else {
                mOtherMonthTextPaint
            }

        //绘制数字
        canvas.drawText(
            if (calendar.isCurrentDay) "今" else calendar.day.toString(),
            centerX,
            top + mDayTextBaseLine,
            mCurPaint
        )

        if (isSelected) {
            mSelectBorderPaint.let {
                it.color = data?.typedColor?.selectBorderColor ?: TypedColor.DEFAULT_COLOR.selectBorderColor
            }
            val selectBoxSize = mSelectBoxSize
            // The ring's radius is half the selection box and it is centred in that box, so it
            // surrounds the disc with the configured spacing.
            canvas.drawCircle(
                centerX,
                top + selectBoxSize / 2f,
                selectBoxSize / 2f,
                mSelectBorderPaint
            )
        }
    }

    override fun onDrawScheme(canvas: Canvas, calendar: Calendar, x: Int, y: Int) {
        // Days outside the current month get no discs or amounts.
        if (!calendar.isCurrentMonth) {
            return
        }
        val top = y + mSelectBorderWidth
        val data = calendar.getItemData()
        data?.let {
            val centerX = x + mItemWidth / 2f
            // Top edge of the day disc: ring width plus spacing below top, for example 2 + 4 = 6
            // px.
            val gradientTop = top + mSelectBorderWidth + mSelectBorderSpacing
            // The layers paint in order (shadow, radial fill, linear fill, border), so each later
            // layer covers the earlier ones. Each layer is skipped when its colors are null.
            it.typedColor.shadowColor?.let { color ->
                mShadowPaint.setShadowLayer(8f, 0f, 6f, color)
                canvas.drawCircle(centerX, top + mSelectBoxSize / 2, mDayBoxSize / 2, mShadowPaint)
            }
            it.typedColor.radialGradientColors?.let { colors ->
                val mRadialGradient = RadialGradient(
                    centerX, gradientTop, mDayBoxSize,
                    colors[0],
                    colors[1],
                    Shader.TileMode.CLAMP
                )
                mDayRadialGradientPaint.shader = mRadialGradient
                canvas.drawCircle(
                    centerX,
                    top + mSelectBoxSize / 2,
                    mDayBoxSize / 2,
                    mDayRadialGradientPaint
                )
            }
            it.typedColor.linearGradientColors?.let { colors ->
                val mLinearGradient = LinearGradient(
                    centerX,
                    gradientTop,
                    centerX,
                    gradientTop + mDayBoxSize,
                    colors.toIntArray(),
                    floatArrayOf(0f, 0.5f, 1f),
                    Shader.TileMode.CLAMP
                )
                mDayLinearGradientPaint.shader = mLinearGradient
                canvas.drawCircle(
                    centerX,
                    top + mSelectBoxSize / 2,
                    mDayBoxSize / 2,
                    mDayLinearGradientPaint
                )
            }
            it.typedColor.borderGradientColors?.let { colors ->
                val mBorderLinearGradient = LinearGradient(
                    centerX,
                    gradientTop,
                    centerX,
                    gradientTop + mDayBoxSize,
                    colors.toIntArray(),
                    floatArrayOf(0f, 0.5f, 1f),
                    Shader.TileMode.CLAMP
                )
                mDayBorderPaint.shader = mBorderLinearGradient
                canvas.drawCircle(
                    centerX,
                    top + mSelectBoxSize / 2,
                    mDayBoxSize / 2,
                    mDayBorderPaint
                )
            }

            //文本
            val fountBaseline = (mMoneyTextPaint.fontMetrics.run { ascent + (descent - ascent) / 2 })
            // 依次向下绘制 overdueText, hasRepayText, leftRepayText 中非空的文本
            val mRecentlyViewText = mSelectBoxSize + fountBaseline / 2 + mMoneyTextPaint.getFontHeight()

            val overdueText = it.overdueText
            // Advances by one font height only after a line is drawn, so an empty text leaves no
            // gap.
            var textHeight = mRecentlyViewText
            if(!overdueText.isNullOrEmpty()) {
                mMoneyTextPaint.color = 0xFFF74942.toInt()
                canvas.drawText(overdueText, centerX, top + textHeight, mMoneyTextPaint)

                textHeight += mMoneyTextPaint.getFontHeight()
            }

            val hasRepayText = it.hasRepayText
            if(!hasRepayText.isNullOrEmpty()) {
                // Repaid and remaining amounts share this color; overdue is drawn in red.
                mMoneyTextPaint.color = 0xFFE2BAAA.toInt()
                mMoneyTextPaint.strokeWidth = mItemWidth.toFloat()
                canvas.drawText(hasRepayText, centerX, top + textHeight, mMoneyTextPaint)
                textHeight += mMoneyTextPaint.getFontHeight()
            }

            val leftRepayText = it.leftRepayText
            if(!leftRepayText.isNullOrEmpty()) {
                mMoneyTextPaint.color = 0xFFE2BAAA.toInt()
                mMoneyTextPaint.strokeWidth = mItemWidth.toFloat()
                canvas.drawText(leftRepayText, centerX, top + textHeight, mMoneyTextPaint)
                textHeight += mMoneyTextPaint.getFontHeight()
            }

        }


    }

}
