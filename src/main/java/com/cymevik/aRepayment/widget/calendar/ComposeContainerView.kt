/*
 * A LinearLayout that CalendarLayout can use as its scroll child; it reports being scrolled to the
 * top only through the isScrollTop flag, which its owner must keep current.
 */
package com.cymevik.aRepayment.widget.calendar

import android.content.Context
import android.util.AttributeSet
import android.widget.LinearLayout
import androidx.annotation.Keep
import com.haibin.calendarview.CalendarLayout

@Keep
class ComposeContainerView : LinearLayout, CalendarLayout.CalendarScrollView {
    var isScrollTop: Boolean = false
    constructor(context : Context?): super(context)
    constructor(context: Context?, attr: AttributeSet?): super(context, attr)

    override fun isScrollToTop(): Boolean {
        return isScrollTop
    }

}
