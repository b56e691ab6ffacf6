/*
 * Draws each day cell of a week row for the calendar widget, using per-day colors and amount texts
 * looked up through CalendarItemHelper. The init block turns dp and sp values into pixels and sets
 * up the paints. For a 32dp day circle, a 2dp gap and a 1dp ring stroke, it gives a 38dp selection
 * box. onDrawScheme paints layered circles and up to three amount lines under the box, and
 * onDrawText draws the day label and the selection ring. Both center their circles at cy +
 * mSelectBoxSize / 2, so the circles and the ring stay concentric. The month paints are shared by
 * all cells and changed during drawing, so their color and typeface are set again on every draw.
 */
package com.cymevik.aRepayment.widget.calendar

import android.content.Context
import android.content.res.Configuration
import android.graphics.Canvas
import android.graphics.LinearGradient
import android.graphics.Paint
import android.graphics.RadialGradient
import android.graphics.Shader
import android.graphics.Typeface

import androidx.annotation.Keep
import androidx.core.content.res.ResourcesCompat

import com.haibin.calendarview.Calendar
import com.haibin.calendarview.WeekView
import com.cymevik.aRepayment.R

import unnamed.CalendarItemHelper
import unnamed.DimenUtil
import unnamed.TypedColor
import unnamed.getBaselineOffset
import unnamed.getFontHeight

/**
 * 自定义日历周视图
 *
 * 负责绘制日历中的每一天，包括：
 *   - 日期数字
 *   - 日期选中态（圆环描边）
 *   - 日期 Scheme（圆形背景 + 渐变 + 阴影 + 信息文字）
 *   - 今日标记（文本"今"）
 */
@Keep
class CustomWeekView(context: Context) : WeekView(context) {
    /**
     * Shared by the three amount lines; its color is set again before each line is drawn.
     */
    private val mMoneyTextPaint = Paint()
    private val mDayRadialGradientPaint = Paint()
    private val mDayLinearGradientPaint = Paint()
    private val mShadowPaint = Paint()
    private val mSelectBorderPaint = Paint()
    private val mDayBorderPaint = Paint()

    private val mSelectBorderWidth: Float
    private val mSelectBorderSpacing: Float
    /**
     * Outer size of the selection box: 32 + 2 * 2 + 1 * 2 = 38dp, computed in init from the three
     * values around it.
     */
    private val mSelectBoxSize: Float
    private val mDayBoxSize: Float

    private val mDayBorderWidth: Float

    private val mDayTextBaseLine: Float

    /**
     * Equal to 0xB3000000, which is black at alpha 179 of 255, about 70 percent.
     */
    private val mBlack70 = -0x4D000000

    /**
     * 判断当前是否处于暗色模式
     * @return true 表示暗色模式，false 表示亮色模式
     */
    private fun isDarkMode(): Boolean {
        // Keeps only the night-mode bits of uiMode, so the other configuration bits do not affect
        // the comparison.
        val currentNightMode = resources.configuration.uiMode and Configuration.UI_MODE_NIGHT_MASK
        return currentNightMode == Configuration.UI_MODE_NIGHT_YES
    }

    init {
        mCurMonthTextPaint.color = mBlack70
        mCurMonthTextPaint.isFakeBoldText = false
        // runCatching falls back to the default typeface only when loading throws.
        mCurMonthTextPaint.typeface = runCatching {
            ResourcesCompat.getFont(context, R.font.google_sans_regular)
        }.getOrDefault(Typeface.DEFAULT)
        mCurMonthTextPaint.textSize = DimenUtil.dpToPx(context, 16f)

        mOtherMonthTextPaint.color = mBlack70
        mOtherMonthTextPaint.isFakeBoldText = false
        // Comes after the color assignment because setting a color also replaces the alpha; this
        // gives alpha 51 of 255 (20 percent).
        mOtherMonthTextPaint.alpha = (255 * 0.2f).toInt()
        mOtherMonthTextPaint.typeface = runCatching {
            ResourcesCompat.getFont(context, R.font.google_sans_regular)
        }.getOrDefault(Typeface.DEFAULT)
        mOtherMonthTextPaint.textSize = DimenUtil.spToPx(context, 16f)

        mMoneyTextPaint.apply {
            isFakeBoldText = false
            textSize = DimenUtil.spToPx(context, 8f)
            textAlign = Paint.Align.CENTER
            isAntiAlias = true
        }

        mSelectBorderWidth = DimenUtil.dpToPx(context, 1f)
        mSelectBorderSpacing = DimenUtil.dpToPx(context, 2f)
        mDayBoxSize = DimenUtil.dpToPx(context, 32f)
        mSelectBoxSize = mDayBoxSize + mSelectBorderSpacing * 2 + mSelectBorderWidth * 2

        mSelectBorderPaint.apply {
            strokeWidth = mSelectBorderWidth
            isAntiAlias = true
            style = Paint.Style.STROKE
        }

        // Keeps the border at least 1px wide; at density 2, 0.25dp would be 0.5px and is raised to
        // 1px.
        mDayBorderWidth = DimenUtil.dpToPx(context, 0.25f).coerceAtLeast(1f)
        mDayBorderPaint.apply {
            strokeWidth = mDayBorderWidth
            isAntiAlias = true
            style = Paint.Style.STROKE
        }

        mDayRadialGradientPaint.apply {
            isAntiAlias = true
        }

        mDayLinearGradientPaint.apply {
            isAntiAlias = true
        }

        mShadowPaint.apply {
            isAntiAlias = true
        }

        // 日期文字基线：在选中框内垂直居中
        mDayTextBaseLine = mSelectBoxSize / 2 + mCurMonthTextPaint.getBaselineOffset()
    }


    /**
     * 当日期有 Scheme 时的绘制回调
     *
     * 依次绘制阴影、径向渐变背景、线性渐变背景、渐变边框，以及下方最多三行金额文字
     */
    override fun onDrawScheme(canvas: Canvas, calendar: Calendar, x: Int) {
        // No scheme, or no item data at 134, means nothing is drawn for this day.
        if (!calendar.hasScheme()) return

        val cx = x + mItemWidth / 2f
        // The cell's top, taken from the inherited y, plus the ring stroke; every circle below is
        // centered at cy + mSelectBoxSize / 2.
        val cy = y + mSelectBorderWidth
        val radius = mDayBoxSize / 2f
        // Distance from the box top to the top of the day circle: 1 + 2 = 3dp. The gradients run
        // from there down 32dp, which is exactly the circle's height.
        val dayRectOffset = mSelectBorderWidth + mSelectBorderSpacing
        val itemData = CalendarItemHelper.getItemData(calendar) ?: return

        val typedColor = itemData.typedColor

        // Layer1:背景1
        val shadowColor = typedColor?.shadowColor
        if (shadowColor != null) {
            // Blur 8px, shifted 6px down; the circle uses the paint's own color and is covered by
            // the later layers, so mainly the shadow shows.
            mShadowPaint.setShadowLayer(8f, 0f, 6f, shadowColor)
            canvas.drawCircle(cx, cy + mSelectBoxSize / 2f, radius, mShadowPaint)
        }

        // Layer2: 背景2
        val radialColors = typedColor?.radialGradientColors
        if (radialColors != null) {
            // Centered on the circle's top edge with a radius of the whole 32dp. The first color
            // starts at the top and fades to the second toward the bottom. Only entries 0 and 1
            // are read.
            val radialGradient = RadialGradient(
                /* centerX = */ cx,
                /* centerY = */ cy + dayRectOffset,
                /* radius = */ mDayBoxSize,
                /* centerColor = */ radialColors[0],
                /* edgeColor = */ radialColors[1],
                /* tileMode = */Shader.TileMode.CLAMP
            )
            mDayRadialGradientPaint.setShader(radialGradient)
            canvas.drawCircle(
                /* cx = */ cx,
                /* cy = */ cy + mSelectBoxSize / 2f,
                /* radius = */ radius,
                /* paint = */ mDayRadialGradientPaint
            )
        }

        val linearColors = typedColor?.linearGradientColors
        if (linearColors != null) {
            // Three stops are given, so linearColors must hold exactly three colors, because
            // LinearGradient rejects colors and positions of different lengths.
            val linearGradient = LinearGradient(
                /* x0 = */ cx,
                /* y0 = */ cy + dayRectOffset,
                /* x1 = */ cx,
                /* y1 = */ cy + dayRectOffset + mDayBoxSize,
                /* colors = */ linearColors.toIntArray(),
                /* positions = */ floatArrayOf(0f, 0.5f, 1f),
                /* tile = */ Shader.TileMode.CLAMP
            )
            mDayLinearGradientPaint.setShader(linearGradient)
            canvas.drawCircle(
                /* cx = */ cx,
                /* cy = */ cy + mSelectBoxSize / 2f,
                /* radius = */ radius,
                /* paint = */ mDayLinearGradientPaint
            )
        }

        val borderColors = typedColor?.borderGradientColors
        if (borderColors != null) {
            // Same vertical span and the same three-stop rule as the fill gradient; the stroke
            // lies on the circle's edge because it uses the same radius.
            val linearGradient = LinearGradient(
                /* x0 = */ cx,
                /* y0 = */ cy + dayRectOffset,
                /* x1 = */ cx,
                /* y1 = */ cy + dayRectOffset + mDayBoxSize,
                /* colors = */ borderColors.toIntArray(),
                /* positions = */ floatArrayOf(0f, 0.5f, 1f),
                /* tile = */ Shader.TileMode.CLAMP
            )
            mDayBorderPaint.shader = linearGradient
            canvas.drawCircle(
                /* cx = */ cx,
                /* cy = */ cy + mSelectBoxSize / 2f,
                /* radius = */ radius,
                /* paint = */ mDayBorderPaint
            )
        }

        val fontMetrics = mMoneyTextPaint.fontMetrics
        // Full glyph height; ascent is negative, so subtracting it adds.
        val textSize = fontMetrics.descent - fontMetrics.ascent
        // 金额文字起始基线：位于选中框下方
        var drawTextY = mSelectBoxSize + (fontMetrics.ascent + textSize / 2) / 2 +
                mMoneyTextPaint.getFontHeight()
        // Layer3: 逾期文字
        val overdueText = itemData.overdueText
        if (!overdueText.isNullOrEmpty()) {
            mMoneyTextPaint.color = 0xFFF74942.toInt()
            canvas.drawText(
                overdueText,
                cx,
                cy + drawTextY,
                mMoneyTextPaint
            )
            // Moves down only after a line is drawn, so a missing line leaves no gap.
            drawTextY += mMoneyTextPaint.getFontHeight()
        }

        // Layer4: 已还文字
        val hasRepayText = itemData.hasRepayText
        if (!hasRepayText.isNullOrEmpty()) {
            mMoneyTextPaint.color = 0xFFE2BAAA.toInt()
            mMoneyTextPaint.strokeWidth = mItemWidth.toFloat()
            canvas.drawText(
                hasRepayText,
                cx,
                cy + drawTextY,
                mMoneyTextPaint
            )
            drawTextY += mMoneyTextPaint.getFontHeight()
        }

        // Layer5: 待还文字
        val leftRepayText = itemData.leftRepayText
        if (!leftRepayText.isNullOrEmpty()) {
            mMoneyTextPaint.color = 0xFFE2BAAA.toInt()
            mMoneyTextPaint.strokeWidth = mItemWidth.toFloat()
            canvas.drawText(
                leftRepayText,
                cx,
                cy + drawTextY,
                mMoneyTextPaint
            )
            drawTextY += mMoneyTextPaint.getFontHeight()
        }

    }

    /**
     * 日期选中态背景绘制
     *
     * 不绘制选中背景，选中框在 onDrawText 中绘制
     *
     * @param calendar 日期对象
     * @param x        日期View的x坐标
     * @param hasScheme 是否有 Scheme 数据
     * @return 始终返回 true
     */
    override fun onDrawSelected(canvas: Canvas, calendar: Calendar, x: Int, hasScheme: Boolean): Boolean {
        return true
    }

    override fun onDrawText(
        canvas: Canvas,
        calendar: Calendar,
        x: Int,
        hasScheme: Boolean,
        isSelected: Boolean,
    ) {

        // May be null here, unlike in onDrawScheme, so colors fall back to
        // TypedColor.DEFAULT_COLOR.
        val itemData = CalendarItemHelper.getItemData(calendar)

        val cx = x + mItemWidth / 2f
        val cy = y + mSelectBorderWidth
        // Chosen by scheme, not by month: every day without a scheme uses the faded other-month
        // paint.
        val mCurDayTextPaint: Paint = if (calendar.hasScheme()) {
            mCurMonthTextPaint.color = (itemData?.typedColor ?: TypedColor.DEFAULT_COLOR).textColor
            // 切换字体
            if (itemData != null) {
                mCurMonthTextPaint.typeface = runCatching {
                    ResourcesCompat.getFont(context, R.font.google_sans_regular)
                }.getOrDefault(Typeface.DEFAULT);
            } else {
                mCurMonthTextPaint.typeface = runCatching {
                    ResourcesCompat.getFont(context, R.font.google_sans_medium)
                }.getOrDefault(Typeface.DEFAULT);
            }
            mCurMonthTextPaint
        } else {
            mOtherMonthTextPaint
        }
        canvas.drawText(
            if (calendar.isCurrentDay) "今" else calendar.day.toString(),
            cx.toFloat(),
            mDayTextBaseLine + cy,
            mCurDayTextPaint
        )

        // 绘制选中框
        if (isSelected) {
            mSelectBorderPaint.color = (itemData?.typedColor ?: TypedColor.DEFAULT_COLOR).selectBorderColor
            // Radius 19dp around the same center as the 16dp day circle, so the ring surrounds it.
            canvas.drawCircle(cx.toFloat(), (cy + mSelectBoxSize / 2).toFloat(), mSelectBoxSize / 2, mSelectBorderPaint)
        }
    }

    override fun onPreviewHook() {
        // Restores color first and alpha second, the same order as init, because setting the color
        // resets the alpha.
        mOtherMonthTextPaint.color = mBlack70
        mOtherMonthTextPaint.alpha = (255 * 0.2f).toInt()
    }
}
