// Stand-in for com.haibin:calendarview (not served): the layout that holds a CalendarView and the
// content under it, and shows the calendar expanded (the month) or shrunk (the selected week). The
// library's drag gesture between both is left out: expand() and shrink() switch. The view right under
// the calendar (the app's fold handle) keeps its height on screen; the calendar gets the rest.
package com.haibin.calendarview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;

public class CalendarLayout extends LinearLayout {

    /** The content under the calendar tells whether it is scrolled to its top. */
    public interface CalendarScrollView {
        boolean isScrollToTop();
    }

    private boolean mExpand = true;

    public CalendarLayout(Context context) {
        this(context, null);
    }

    public CalendarLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        View handle = getChildAt(1);
        measureChild(handle, widthMeasureSpec, heightMeasureSpec);
        measureChild(getChildAt(0), widthMeasureSpec,
                MeasureSpec.makeMeasureSpec(getMeasuredHeight() - handle.getMeasuredHeight(), MeasureSpec.AT_MOST));
    }

    private CalendarView calendarView() {
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (child instanceof CalendarView) {
                return (CalendarView) child;
            }
        }
        return null;
    }

    public boolean isExpand() {
        return mExpand;
    }

    public boolean expand() {
        return change(true);
    }

    public boolean shrink() {
        return change(false);
    }

    private boolean change(boolean expand) {
        CalendarView calendarView = calendarView();
        if (calendarView == null || mExpand == expand) {
            return false;
        }
        mExpand = expand;
        calendarView.setMonthMode(expand);
        requestLayout();
        return true;
    }
}
