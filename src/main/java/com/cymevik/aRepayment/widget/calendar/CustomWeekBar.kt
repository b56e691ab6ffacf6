/*
 * Header row of weekday labels above the calendar. init inflates the label layout, pads it and
 * applies the gradient background. The labels are refilled in week-start order when the start day
 * changes, and the label for the selected date is marked selected. applyTheme sets the background
 * at once. setBackGroundNormal and setBackgroundGradient post their change to run later, so the
 * last one posted wins.
 */
package com.cymevik.aRepayment.widget.calendar

import android.content.Context
import android.content.res.Configuration
import android.graphics.Color
import android.graphics.drawable.GradientDrawable
import android.view.LayoutInflater
import android.widget.TextView
import androidx.annotation.Keep
import androidx.core.content.res.ResourcesCompat
import com.haibin.calendarview.Calendar
import com.haibin.calendarview.WeekBar
import com.cymevik.aRepayment.R
import unnamed.dipToPx
import unnamed.DimenUtil

/**
 * 顶部 日历 星期
 */
@Keep
class CustomWeekBar(context: Context) : WeekBar(context) {

    init {
        // Attaching to this makes the inflated labels the bar's children, which are indexed by
        // position below; each child is cast to TextView.
        LayoutInflater.from(context).inflate(R.layout.layout_calendar_calendar_week, this, true)
        val horizontalPadding = context.dipToPx(9f)
        setPadding(horizontalPadding, context.dipToPx(6f), horizontalPadding, 0)
        setBackgroundGradient()
    }

    //切换周起始时,顶部的星期布局展示
    override fun onWeekStartChange(weekStart: Int) {
        for (i in 0 until childCount) {
            val tv = getChildAt(i)
            (tv as TextView).text = getWeekString(i, weekStart)
        }
    }

    /**
     * weekStart 1 uses the position as the array index. 2 shifts it by one, wrapping position 6 to
     * index 0. Any other value shifts it back by one, wrapping 0 to 6; for example weekStart 2
     * with position 0 reads index 1.
     */
    private fun getWeekString(position: Int, weekStart: Int): String {
        val weekStrings = context.resources.getStringArray(R.array.chinese_week_string_array)
        return when (weekStart) {
            // 周日起始
            1 -> weekStrings[position]
            // 周一起始
            2 -> weekStrings[if (position == 6) 0 else position + 1]
            else -> weekStrings[if (position == 0) 6 else position - 1]
        }
    }

    //记录上次选中的位置
    private var mPreSelectedIndex = 0

    /**
     * Clears the previously marked child and marks the new one. The stored index starts at 0, so
     * the first call clears child 0.
     */
    override fun onDateSelected(calendar: Calendar, weekStart: Int, isClick: Boolean) {
        getChildAt(mPreSelectedIndex).isSelected = false
        val currentSelectedIndex = getViewIndexByCalendar(calendar, weekStart)
        getChildAt(currentSelectedIndex).isSelected = true
        mPreSelectedIndex = currentSelectedIndex
    }


    /**
     * Masks uiMode so that only the night bits are compared.
     */
    private fun isDarkMode() = resources.configuration.uiMode and Configuration.UI_MODE_NIGHT_MASK == Configuration.UI_MODE_NIGHT_YES
    fun applyTheme() {
        if (isDarkMode()) {
            background = GradientDrawable(GradientDrawable.Orientation.TOP_BOTTOM, intArrayOf(0xFF17181E.toInt(), 0xFF1E1F25.toInt()))
        } else {
            // -0x1 is the int 0xFFFFFFFF, which is opaque white.
            setBackgroundColor(-0x1)
        }
        for (i in 0 until childCount) {
            val tv = getChildAt(i) as? TextView ?: continue
            tv.setTextColor(ResourcesCompat.getColor(resources, R.color.light_on_surface_variant, null))
        }
    }

    fun setBackGroundNormal() {
        post {
            background = GradientDrawable().apply {
                shape = GradientDrawable.RECTANGLE
                setColor(Color.WHITE)
                val radius = DimenUtil.dpToPx(context, 12f)
                // Only the top two corners get the 12dp radius; the bottom corners stay square.
                setCornerRadii(
                                        floatArrayOf(
                                            radius,
                                            radius, // 两个一组表示左上、右上、右下、左下的半径。
                                            radius,
                                            radius,
                                            0f,
                                            0f,
                                            0f,
                                            0f
                    ))
            }
        }
    }

    fun setBackgroundGradient() {
        post {
            background = GradientDrawable().also {
                it.shape = GradientDrawable.RECTANGLE
                // Uses the default top-to-bottom orientation, fading from transparent at the top
                // to solid white by the middle.
                it.colors = intArrayOf(0x00ffffff, Color.WHITE, Color.WHITE)
                it.gradientType = GradientDrawable.LINEAR_GRADIENT
            }
        }
    }
}
