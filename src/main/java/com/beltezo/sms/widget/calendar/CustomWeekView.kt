/*
 * Draws one week row of a calendar, where each day cell shows its day number, a rounded
 * background, up to four short amount lines and a border when selected. onDrawScheme and
 * onDrawText both look up the day's data with SchemeUtils.get and work in the same box geometry,
 * which init computes once from dp sizes. The paints are fields that are changed again for each
 * cell, so every draw sets a paint's color before it uses that paint. The box is centered on the
 * cell's horizontal middle and starts at the row's top y.
 */
package com.beltezo.sms.widget.calendar

import android.content.Context
import android.content.res.Configuration
import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.Typeface
import androidx.annotation.ColorInt
import androidx.annotation.Keep
import androidx.core.content.res.ResourcesCompat
import com.haibin.calendarview.Calendar
import com.haibin.calendarview.WeekView
import com.cymevik.aRepayment.R
import unnamed.DimenUtils
import unnamed.PaintUtils
import unnamed.SchemeColor
import unnamed.SchemeUtils

@Keep
class CustomWeekView(context: Context) : WeekView(context) {
    /**
     * A 70% alpha black, used as the day text color and as the fallback color for the amount
     * lines.
     */
    @ColorInt
    private val mBlack70 = 0xb3000000.toInt()

    @ColorInt
    private val mWhite70 = 0xb3ffffff.toInt()

    /**
     * A fully transparent ARGB value, used for the background when the scheme gives no background
     * color.
     */
    @ColorInt
    private var mTransparent = 0

    private val mBorderRoundRadius: Float
    private val mBorderWidth: Float
    private val mBorderSpacing: Float

    private val mMoneyTextPaint = Paint()  // 金额文本画笔
    private val mDayBgPaint = Paint()    // 日子背景画笔

    private val mSelectBoxSize: Float
    private val mSelectRoundRadius: Float
    private val mSelectBorderPaint = Paint()    // 日子选中圆角矩形边框画笔
    private val mDayBoxSize: Float
    private val mDayTextBaseLine: Float

    private val isDarkMode: Boolean
        get() = (resources.configuration.uiMode and Configuration.UI_MODE_NIGHT_MASK) == Configuration.UI_MODE_NIGHT_YES


    init {
        // 日历文本画笔
        mCurMonthTextPaint.color = mBlack70
        mCurMonthTextPaint.isFakeBoldText = false
        // runCatching makes a font that fails to load fall back to the default typeface, so setup
        // can still finish.
        mCurMonthTextPaint.typeface =
            runCatching { ResourcesCompat.getFont(context, R.font.sui_number_regular) }.getOrDefault(
                Typeface.DEFAULT
            )
        mCurMonthTextPaint.textSize = DimenUtils.sp(context, 16f)

        mOtherMonthTextPaint.color = mBlack70
        mOtherMonthTextPaint.isFakeBoldText = false
        // The alpha is set after the color, because setting an ARGB color also replaces the alpha.
        mOtherMonthTextPaint.alpha = 0x33;
        mOtherMonthTextPaint.typeface =
            runCatching { ResourcesCompat.getFont(context, R.font.sui_number_regular) }.getOrDefault(
                Typeface.DEFAULT
            )
        mOtherMonthTextPaint.textSize = DimenUtils.sp(context, 16f)

        // 金额文本画笔
        mMoneyTextPaint.let {
            it.isFakeBoldText = false
            it.textSize = DimenUtils.sp(context, 8f)
            it.textAlign = Paint.Align.CENTER
            it.isAntiAlias = true
        }

        mBorderRoundRadius = DimenUtils.dp(context, 14f)
        mBorderWidth = DimenUtils.dp(context, 1.5f)
        mBorderSpacing = DimenUtils.dp(context, 1.5f)
        mSelectBoxSize = DimenUtils.dp(context, 26f)
        mSelectRoundRadius = DimenUtils.dp(context, 11f)
        // The day box wraps the 26dp selection box with spacing and border on each side: 26 + (1.5
        // + 1.5) * 2 = 32dp.
        mDayBoxSize = mSelectBoxSize + (mBorderSpacing + mBorderWidth) * 2

        mSelectBorderPaint.apply {
            strokeWidth = mBorderWidth
            isAntiAlias = true
            style = Paint.Style.STROKE
        }

        mDayBgPaint.apply {
            isAntiAlias = true
        }

        // The day number's baseline, measured from the row's top y: half the day box plus
        // PaintUtils.baseline of the 16sp day paint.
        mDayTextBaseLine = mDayBoxSize / 2 + PaintUtils.baseline(mCurMonthTextPaint)
    }

    /**
     * Sets the other-month color and then its alpha, in that order, because the color call would
     * overwrite the alpha.
     */
    override fun onPreviewHook() {
        mOtherMonthTextPaint.color = mBlack70
        mOtherMonthTextPaint.alpha = 0x33;
    }

    /**
     * 绘制结果文本
     * @param canvas Canvas
     * @param calendar Calendar
     * @param x Int
     * @param hasScheme Boolean
     * @param isSelected Boolean
     */
    override fun onDrawText(
        canvas: Canvas,
        calendar: Calendar,
        x: Int,
        hasScheme: Boolean,
        isSelected: Boolean
    ) {
        val sz = SchemeUtils.get(calendar)

        // The horizontal center of the cell, which every shape and text in this cell is centered
        // on.
        val cx = x + mItemWidth / 2

        val mCurrentPaint = if (calendar.isCurrentMonth) {
            // Days of the current month take their text color from the scheme, or
            // SchemeColor.DEFAULT_COLOR when there is no scheme or color.
            mCurMonthTextPaint.color = sz?.color?.color() ?: SchemeColor.DEFAULT_COLOR.color()
            mCurMonthTextPaint
        } else {
            mOtherMonthTextPaint
        }
        val text = if (calendar.isCurrentDay) "今" else calendar.day.toString()
        canvas.drawText(text, cx.toFloat(), y + mDayTextBaseLine, mCurrentPaint)

        // The border copies mCurMonthTextPaint's color. For a day outside the current month, that
        // is the color left by the last current-month cell.
        if (isSelected) {
            mSelectBorderPaint.color = mCurMonthTextPaint.color
            // Insetting by half the stroke width keeps the whole border stroke inside the day box.
            val offset = mBorderWidth / 2
            canvas.drawRoundRect(
                cx - mDayBoxSize / 2 + offset,
                y.toFloat() + offset,
                cx + mDayBoxSize / 2 - offset,
                y + mDayBoxSize - offset,
                mBorderRoundRadius, mBorderRoundRadius,
                mSelectBorderPaint
            )
        }
    }


    /**
     * 绘制结果标记
     */
    override fun onDrawScheme(canvas: Canvas, calendar: Calendar, x: Int) {
        // Days outside the current month and days with no scheme get no background and no amounts.
        if (!calendar.isCurrentMonth) {
            return
        }
        val sz = SchemeUtils.get(calendar) ?: return

        val cx = (x + mItemWidth / 2.0f).toInt()

        // 绘制背景
        mDayBgPaint.color = sz.color?.backgroundColorOrNull() ?: mTransparent
        // The 26dp background is centered in the 32dp day box, which leaves a 3dp gap for the
        // selection border.
        canvas.drawRoundRect(
            cx - mSelectBoxSize / 2,
            y + mDayBoxSize / 2 - mSelectBoxSize / 2,
            cx + mSelectBoxSize / 2,
            y + mDayBoxSize / 2 + mSelectBoxSize / 2,
            mSelectRoundRadius, mSelectRoundRadius,
            mDayBgPaint
        )

        var cy = mDayBoxSize
        // With ascent -8 and descent 2 this gives (-8 + 5) / 2 = -1.5, which moves the first
        // amount line up a little from the bottom of the day box.
        val lineHeight =
            (mMoneyTextPaint.fontMetrics.ascent + (mMoneyTextPaint.fontMetrics.descent - mMoneyTextPaint.fontMetrics.ascent) / 2) / 2
        cy += lineHeight + PaintUtils.lineHeight(mMoneyTextPaint)

        // Null or empty texts are skipped and take no line, so the lines that remain move up. The
        // order is overdue, repay, repay2, bill.
        sz.overdueText.takeUnless { it.isNullOrEmpty() }?.let {
            mMoneyTextPaint.color = SchemeColor.OVERDUE_DAY_COLOR.colorOrNull() ?: mBlack70
            canvas.drawText(it, cx.toFloat(), y + cy, mMoneyTextPaint)
            cy += PaintUtils.lineHeight(mMoneyTextPaint)
        }

        sz.repayText.takeUnless { it.isNullOrEmpty() }?.let {
            mMoneyTextPaint.color = SchemeColor.REPAY_DAY_COLOR.colorOrNull() ?: mBlack70
            mMoneyTextPaint.strokeWidth = mItemWidth.toFloat()
            canvas.drawText(it, cx.toFloat(), y + cy, mMoneyTextPaint)
            cy += PaintUtils.lineHeight(mMoneyTextPaint)
        }
        sz.repayText2.takeUnless { it.isNullOrEmpty() }?.let {
            mMoneyTextPaint.color = SchemeColor.REPAY_DAY_COLOR.colorOrNull() ?: mBlack70
            mMoneyTextPaint.strokeWidth = mItemWidth.toFloat()
            canvas.drawText(it, cx.toFloat(), y + cy, mMoneyTextPaint)
            cy += PaintUtils.lineHeight(mMoneyTextPaint)
        }
        sz.billText.takeUnless { it.isNullOrEmpty() }?.let {
            mMoneyTextPaint.color = SchemeColor.BILL_DAY_COLOR.colorOrNull() ?: mBlack70
            mMoneyTextPaint.strokeWidth = mItemWidth.toFloat()
            canvas.drawText(it, cx.toFloat(), y + cy, mMoneyTextPaint)
            cy += PaintUtils.lineHeight(mMoneyTextPaint)
        }
    }

    /**
     * 绘制选中结果的背景
     */
    override fun onDrawSelected(
        canvas: Canvas, calendar: Calendar, x: Int, hasScheme: Boolean
    ): Boolean {
        // Draws nothing. The selection border is drawn in onDrawText instead.
        return true
    }
}
