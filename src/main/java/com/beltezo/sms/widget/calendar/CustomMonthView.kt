/*
 * Draws each day cell of the month grid: the day number or "今", a colored rounded square behind
 * days that have a scheme, a rounded border around the selected day, and up to four small colored
 * text lines under the day box. The constructor sets every paint and size once. The base MonthView
 * then calls onDrawText, onDrawScheme and onDrawSelected per cell, passing the cell's top-left x
 * and y. onDrawText and onDrawScheme both read the day's data through getScheme(calendar). The
 * selection border reuses whatever color onDrawText last put on mCurMonthTextPaint.
 */
package com.beltezo.sms.widget.calendar

import android.content.Context
import android.content.res.Configuration
import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.Typeface
import androidx.annotation.Keep
import androidx.core.content.res.ResourcesCompat
import com.haibin.calendarview.MonthView
import com.cymevik.aRepayment.R
import unnamed.DayColor
import unnamed.DimensionUtil
import unnamed.PaintUtil
import unnamed.getScheme
import unnamed.wr

@Keep
class CustomMonthView(context: Context) : MonthView(context) {

    private val mBlack70 = -0x4d000000
    private val mWhite70 = -0x4c000001
    /**
     * One paint is shared by all four text lines under the day, so its color is set again before
     * each line is drawn.
     */
    private val mMoneyTextPaint = Paint()
    private val mDayBgPaint = Paint()
    private val mSelectBorderPaint = Paint()
    private val mBorderRoundRadius: Float
    private val mBorderWidth: Float
    private val mBorderSpacing: Float
    private val mSelectBoxSize: Float
    private val mSelectRoundRadius: Float
    private val mDayBoxSize: Float  // 日期框的大小
    private val mDayTextBaseLine: Float
    /**
     * A color int of 0 is fully transparent; it is used as the square's color when the day has no
     * background color.
     */
    private var mTransparent = 0


    init {
        // --- 文字画笔 ---
        mCurMonthTextPaint.color = mBlack70
        mCurMonthTextPaint.isFakeBoldText = false
        mCurMonthTextPaint.typeface =
            runCatching { ResourcesCompat.getFont(context, R.font.sui_number_regular) }.getOrDefault(Typeface.DEFAULT)
        mCurMonthTextPaint.textSize = DimensionUtil.dp(context, 16f)

        mOtherMonthTextPaint.color = mBlack70
        mOtherMonthTextPaint.isFakeBoldText = false
        // The alpha is set after the color because setting a Paint's color also replaces its
        // alpha.
        mOtherMonthTextPaint.alpha = 0x33
        mOtherMonthTextPaint.typeface =
            runCatching { ResourcesCompat.getFont(context, R.font.sui_number_regular) }.getOrDefault(Typeface.DEFAULT)
        mOtherMonthTextPaint.textSize = DimensionUtil.sp(context, 16f)

        mMoneyTextPaint.isFakeBoldText = false
        mMoneyTextPaint.textSize = DimensionUtil.sp(context, 8f)
        mMoneyTextPaint.textAlign = Paint.Align.CENTER
        mMoneyTextPaint.isAntiAlias = true

        // --- 尺寸 ---
        mBorderRoundRadius = DimensionUtil.dp(context, 14f)
        mBorderWidth = DimensionUtil.dp(context, 1.5f)
        mBorderSpacing = DimensionUtil.dp(context, 1.5f)
        mSelectBoxSize = DimensionUtil.dp(context, 26f)
        mSelectRoundRadius = DimensionUtil.dp(context, 11f)
        // The day box is the 26dp square plus a spacing and a border width on each side: 26 + 2 *
        // (1.5 + 1.5) = 32dp.
        mDayBoxSize = mSelectBoxSize + 2 * (mBorderSpacing + mBorderWidth)

        // --- 选中边框画笔 ---
        mSelectBorderPaint.strokeWidth = mBorderWidth
        mSelectBorderPaint.isAntiAlias = true
        mSelectBorderPaint.style = Paint.Style.STROKE

        // --- 日期背景画笔 ---
        mDayBgPaint.isAntiAlias = true

        // This runs last because it needs mDayBoxSize and the 16dp text size set above; it puts
        // the text's vertical center at 16dp, the middle of the 32dp box.
        mDayTextBaseLine = mDayBoxSize / 2 + PaintUtil.baselineOffset(mCurMonthTextPaint)
    }

    private fun isDarkMode(): Boolean {
        val nightModeFlags = resources.configuration.uiMode and Configuration.UI_MODE_NIGHT_MASK
        return nightModeFlags == Configuration.UI_MODE_NIGHT_YES
    }

    override fun onDrawScheme(
        canvas: Canvas,
        calendar: wr,
        x: Int,
        y: Int
    ) {
        // Cells for which calendar.q() is false get no background or text lines.
        if (!calendar.q()) {
            return
        }
        val uiDay = getScheme(calendar)
        if (uiDay != null) {
            // This is the horizontal center of the cell, truncated to whole pixels; every shape
            // and text line in the cell is centered on it.
            val cx = (x + mItemWidth / 2f).toInt()

            // 背景
            mDayBgPaint.color = uiDay.dayColor.colorOrNull() ?: mTransparent
            // The 26dp square is centered on the middle of the 32dp day box, which leaves 3dp on
            // each side for the selection border.
            canvas.drawRoundRect(
                cx - mSelectBoxSize / 2,
                y + mDayBoxSize / 2 - mSelectBoxSize / 2,
                cx + mSelectBoxSize / 2,
                y + mDayBoxSize / 2 + mSelectBoxSize / 2,
                mSelectRoundRadius,
                mSelectRoundRadius,
                mDayBgPaint
            )

            val fm = mMoneyTextPaint.fontMetrics
            // The first line's baseline starts below the 32dp day box, plus one line height, plus
            // half of ((descent - ascent) / 2 + ascent). For example, with ascent -8 and descent 2
            // that term is (5 - 8) / 2 = -1.5.
            var extOffset =
                mDayBoxSize + ((fm.descent - fm.ascent) / 2 + fm.ascent) / 2 + PaintUtil.lineHeight(mMoneyTextPaint)

            // The lines are drawn in a fixed order: overdue, repay, repayText2, bill. extOffset
            // grows only after a line is drawn, so empty texts leave no gap.
            val overdueText = uiDay.overdueText
            if (!overdueText.isNullOrEmpty()) {
                // Each line's color comes from its DayColor, falling back to mBlack70 when
                // textColorOrNull gives null.
                mMoneyTextPaint.color = DayColor.OVERDUE_DAY_COLOR.textColorOrNull() ?: mBlack70
                canvas.drawText(overdueText, cx.toFloat(), y + extOffset, mMoneyTextPaint)
                extOffset += PaintUtil.lineHeight(mMoneyTextPaint)
            }

            val repayText = uiDay.repayText
            if (!repayText.isNullOrEmpty()) {
                mMoneyTextPaint.color = DayColor.REPAY_DAY_COLOR.textColorOrNull() ?: mBlack70
                mMoneyTextPaint.strokeWidth = mItemWidth.toFloat()
                canvas.drawText(repayText, cx.toFloat(), y + extOffset, mMoneyTextPaint)
                extOffset += PaintUtil.lineHeight(mMoneyTextPaint)
            }

            val smartRepayText = uiDay.repayText2
            if (!smartRepayText.isNullOrEmpty()) {
                mMoneyTextPaint.color = DayColor.REPAY_DAY_COLOR.textColorOrNull() ?: mBlack70
                mMoneyTextPaint.strokeWidth = mItemWidth.toFloat()
                canvas.drawText(smartRepayText, cx.toFloat(), y + extOffset, mMoneyTextPaint)
                extOffset += PaintUtil.lineHeight(mMoneyTextPaint)
            }

            val billText = uiDay.billText
            if (!billText.isNullOrEmpty()) {
                mMoneyTextPaint.color = DayColor.BILL_DAY_COLOR.textColorOrNull() ?: mBlack70
                mMoneyTextPaint.strokeWidth = mItemWidth.toFloat()
                canvas.drawText(billText, cx.toFloat(), y + extOffset, mMoneyTextPaint)
                PaintUtil.lineHeight(mMoneyTextPaint)
            }

        }
    }

    override fun onDrawSelected(
        canvas: Canvas,
        calendar: wr,
        x: Int,
        y: Int,
        hasScheme: Boolean
    ): Boolean {

        return true
    }

    override fun onDrawText(
        canvas: Canvas,
        calendar: wr,
        x: Int,
        y: Int,
        hasScheme: Boolean,
        isSelected: Boolean
    ) {
        val uiDay = getScheme(calendar)
        val cx = (x + mItemWidth / 2f).toInt()
        val curMonthPaint =
            if (calendar.q()) {
                // In current-branch cells, days without a scheme get DayColor.DEFAULT_COLOR. Other
                // cells keep the fixed mOtherMonthTextPaint.
                val dayColor = if (uiDay == null) DayColor.DEFAULT_COLOR else uiDay.dayColor
                mCurMonthTextPaint.color = dayColor.color()
                mCurMonthTextPaint
            } else {
                mOtherMonthTextPaint
            }

        // When calendar.p() is true, the cell shows "今" in place of the number from calendar.e().
        val day = if (calendar.p()) "今" else calendar.e().toString()
        canvas.drawText(day, cx.toFloat(), y + mDayTextBaseLine, curMonthPaint)
        if (isSelected) {
            // The border takes the last color set on mCurMonthTextPaint. In a cell where q() is
            // false, that is the color of the previous current-branch cell drawn.
            mSelectBorderPaint.color = mCurMonthTextPaint.color
            // Insetting the rectangle by half the stroke keeps the whole 1.5dp stroke inside the
            // 32dp box.
            val halfWidth = mBorderWidth / 2
            canvas.drawRoundRect(
                cx - mDayBoxSize / 2 + halfWidth,
                y + halfWidth,
                cx + mDayBoxSize / 2 - halfWidth,
                y + mDayBoxSize - halfWidth,
                mBorderRoundRadius,
                mBorderRoundRadius,
                mSelectBorderPaint
            )
        }
    }


    /**
     * The color is reset before the alpha, since setColor would replace an alpha set earlier.
     */
    override fun onPreviewHook() {
        mOtherMonthTextPaint.setColor(mBlack70)
        mOtherMonthTextPaint.setAlpha(0x33)
    }
}
