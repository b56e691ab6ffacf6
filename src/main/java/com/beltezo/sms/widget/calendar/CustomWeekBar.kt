/*
 * Builds the weekday header row by inflating R.layout.custom_week_bar into itself and labeling
 * each child TextView with a weekday name from a string array, rotated by weekStart. The base
 * WeekBar calls onWeekStartChange to relabel the row and onDateSelected to move the selected
 * state, with mPreSelectedIndex holding the child selected last. applyTheme sets the background at
 * once, while setBackgroundGradient and setBackGroundNormal post theirs to the view's queue.
 * Whichever posted call runs last replaces any background set before it.
 */
package com.beltezo.sms.widget.calendar

import android.content.Context
import android.content.res.Configuration
import android.graphics.Color
import android.graphics.drawable.GradientDrawable
import android.view.LayoutInflater
import android.widget.TextView
import androidx.annotation.Keep
import androidx.core.content.res.ResourcesCompat
import com.haibin.calendarview.WeekBar
import com.cymevik.aRepayment.R
import unnamed.DpUtil
import unnamed.WindowUtil
import unnamed.wr

@Keep
class CustomWeekBar(context: Context) : WeekBar(context) {
    /**
     * This starts at 0, so the first onDateSelected clears child 0.
     */
    private var mPreSelectedIndex = 0

    init {
        LayoutInflater.from(context)
            .inflate(R.layout.custom_week_bar, this, true)
        val horizontal = DpUtil.dp(context, 9f)
        setPadding(horizontal, DpUtil.dp(context, 20f), horizontal, DpUtil.dp(context, 7f))

        // The gradient is posted, so it is applied only after the constructor has returned.
        setBackgroundGradient()
    }

    /**
     * 返回自定义周对应index 的字符串
     */
    private fun getWeekString(index: Int, weekStart: Int): String {
        // The array must have at least seven entries, since indexes 0 to 6 are read.
        val weeks = context.resources.getStringArray(R.array.chinese_week_string_array)
        // With weekStart 1 the index is used as is. With 2 it shifts up by one, so index 6 wraps
        // to 0. Any other value shifts down by one, so index 0 reads entry 6.
        return when (weekStart) {
            1 ->
                weeks[index]

            2 ->
                weeks[if (index == 6) 0 else index + 1]

            else ->
                weeks[if (index == 0) 6 else index - 1]
        }
    }

    private fun isDarkMode(): Boolean {
        val nightModeFlags = resources.configuration.uiMode and Configuration.UI_MODE_NIGHT_MASK
        return nightModeFlags == Configuration.UI_MODE_NIGHT_YES
    }

    /**
     * Children that are not TextViews are skipped by the safe cast. A background posted earlier
     * that has not yet run will still replace the one set here.
     */
    fun applyTheme() {
        if (isDarkMode()) {
            background = GradientDrawable(
                GradientDrawable.Orientation.TOP_BOTTOM,
                intArrayOf(0xFF17181E.toInt(), 0xFF1E1F25.toInt())
            )
        } else {
            setBackgroundColor(0xFFFFFFFF.toInt())
        }
        for (i in 0 until childCount) {
            (getChildAt(i) as? TextView)?.setTextColor(
                ResourcesCompat.getColor(resources, R.color.calendar_week_text_color, null)
            )
        }
    }

    override fun onDateSelected(
        calendar: wr,
        weekStart: Int,
        isClick: Boolean
    ) {
        // The previous child is deselected before the new one is selected, so only one child stays
        // selected when the indexes differ.
        getChildAt(mPreSelectedIndex).setSelected(false)
        val viewIndex = getViewIndexByCalendar(calendar, weekStart)
        getChildAt(viewIndex).setSelected(true)
        mPreSelectedIndex = viewIndex
    }

    override fun onWeekStartChange(weekStart: Int) {
        for (i in 0 until childCount) {
            // This cast requires every child to be a TextView and throws otherwise.
            val textView = getChildAt(i) as TextView

            textView.text = getWeekString(i, weekStart)
        }
    }

    fun setBackGroundNormal(){
        post {
            val drawable = GradientDrawable().apply {
                shape = GradientDrawable.RECTANGLE
                setColor(Color.WHITE)
            }
            // The 12dp radius is converted to pixels for the top two corners.
            val radiusPx = WindowUtil.dp(context, 12f).toFloat()
            // 只设左上角、右上角圆角
            drawable.cornerRadii = floatArrayOf(
                radiusPx, radiusPx,   // 左上角
                radiusPx, radiusPx,   // 右上角
                0f, 0f,               // 右下角
                0f, 0f                // 左下角
            )
            background = drawable
        }
    }

    fun setBackgroundGradient() {
        post {
            val gradient = GradientDrawable().apply {
                shape = GradientDrawable.RECTANGLE
                colors = intArrayOf(
                    0x00FFFFFF,   // 起始色
                    Color.WHITE,      // 中间色
                    Color.WHITE        // 终点色
                )
                // A GradientDrawable built without arguments runs top to bottom, so the bar goes
                // from transparent white at the top to solid white by its middle.
                gradientType = GradientDrawable.LINEAR_GRADIENT
            }

            background = gradient
        }

    }
}
