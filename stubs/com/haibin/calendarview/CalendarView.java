// Stand-in for com.haibin:calendarview (not served): the month/week calendar. A week bar over one page
// (the shown month, or in week mode the selected day's week); the classes of the month view, week view
// and week bar come from the layout attributes month_view, week_view and week_bar_view, as in the
// library. Scrolling between months by swiping is left out: the app moves it with scrollToCalendar.
package com.haibin.calendarview;

import android.content.Context;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.widget.LinearLayout;

import java.util.HashMap;
import java.util.Map;

public class CalendarView extends LinearLayout {
    private static final String NS = "http://schemas.android.com/apk/res-auto";

    public interface OnCalendarSelectListener {
        void onCalendarOutOfRange(Calendar calendar);

        void onCalendarSelect(Calendar calendar, boolean isClick);
    }

    public interface OnMonthChangeListener {
        void onMonthChange(int year, int month);
    }

    public interface OnViewChangeListener {
        void onViewChange(boolean isMonthView);
    }

    private final WeekBar mWeekBar;
    private final MonthView mMonthView;
    private final WeekView mWeekView;
    private final Map<String, Calendar> mSchemeDates = new HashMap<>();
    private final int mWeekStart = 1;
    private Calendar mCurrentDate;
    private Calendar mSelectedCalendar;
    private int mShowYear;
    private int mShowMonth;
    private int mMinYear = 1971, mMinMonth = 1, mMinDay = 1, mMaxYear = 2055, mMaxMonth = 12, mMaxDay = 31;
    private int mItemHeight;
    private boolean mMonthMode = true;
    private OnCalendarSelectListener mSelectListener;
    private OnMonthChangeListener mMonthChangeListener;
    private OnViewChangeListener mViewChangeListener;

    public CalendarView(Context context) {
        this(context, null);
    }

    public CalendarView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        mItemHeight = (int) (56 * context.getResources().getDisplayMetrics().density);
        mWeekBar = create(context, attrs, "week_bar_view", WeekBar.class);
        mMonthView = create(context, attrs, "month_view", DefaultMonthView.class);
        mWeekView = create(context, attrs, "week_view", DefaultWeekView.class);
        mMonthView.mDelegate = this;
        mWeekView.mDelegate = this;
        addView(mWeekBar, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        addView(mMonthView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        addView(mWeekView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        mWeekBar.onWeekStartChange(mWeekStart);
        updateCurrentDate();
        mSelectedCalendar = mCurrentDate;
        mShowYear = mCurrentDate.getYear();
        mShowMonth = mCurrentDate.getMonth();
        rebuild();
    }

    @SuppressWarnings("unchecked")
    private static <T> T create(Context context, AttributeSet attrs, String attr, Class<? extends T> fallback) {
        String name = attrs == null ? null : attrs.getAttributeValue(NS, attr);
        try {
            Class<?> cls = name == null || name.isEmpty() ? fallback : Class.forName(name);
            return (T) cls.getConstructor(Context.class).newInstance(context);
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException("can't create " + attr + " " + name, e);
        }
    }

    private Calendar day(int year, int month, int day, boolean currentMonth) {
        Calendar c = new Calendar();
        c.setYear(year);
        c.setMonth(month);
        c.setDay(day);
        c.setCurrentMonth(currentMonth);
        c.setCurrentDay(c.sameDay(mCurrentDate));
        Calendar scheme = mSchemeDates.get(c.toString());
        if (scheme != null) {
            c.setScheme(scheme.getScheme());
            c.setSchemeColor(scheme.getSchemeColor());
            c.setSchemes(scheme.getSchemes());
        }
        return c;
    }

    /** Lays out the shown month (with the days of the weeks around it) and the selected day's week. */
    private void rebuild() {
        java.util.Calendar c = java.util.Calendar.getInstance();
        c.clear();
        c.set(mShowYear, mShowMonth - 1, 1);
        int lead = (c.get(java.util.Calendar.DAY_OF_WEEK) - mWeekStart + 7) % 7;
        int days = c.getActualMaximum(java.util.Calendar.DAY_OF_MONTH);
        int cells = (lead + days + 6) / 7 * 7;
        mMonthView.mItems.clear();
        c.add(java.util.Calendar.DAY_OF_MONTH, -lead);
        for (int i = 0; i < cells; i++) {
            mMonthView.mItems.add(day(c.get(java.util.Calendar.YEAR), c.get(java.util.Calendar.MONTH) + 1,
                    c.get(java.util.Calendar.DAY_OF_MONTH), i >= lead && i < lead + days));
            c.add(java.util.Calendar.DAY_OF_MONTH, 1);
        }
        c.clear();
        c.set(mSelectedCalendar.getYear(), mSelectedCalendar.getMonth() - 1, mSelectedCalendar.getDay());
        c.add(java.util.Calendar.DAY_OF_MONTH, -((c.get(java.util.Calendar.DAY_OF_WEEK) - mWeekStart + 7) % 7));
        mWeekView.mItems.clear();
        for (int i = 0; i < 7; i++) {
            int month = c.get(java.util.Calendar.MONTH) + 1;
            mWeekView.mItems.add(day(c.get(java.util.Calendar.YEAR), month, c.get(java.util.Calendar.DAY_OF_MONTH),
                    month == mSelectedCalendar.getMonth()));
            c.add(java.util.Calendar.DAY_OF_MONTH, 1);
        }
        mMonthView.setVisibility(mMonthMode ? VISIBLE : GONE);
        mWeekView.setVisibility(mMonthMode ? GONE : VISIBLE);
        mMonthView.requestLayout();
        mMonthView.invalidate();
        mWeekView.requestLayout();
        mWeekView.invalidate();
    }

    private boolean inRange(int year, int month, int day) {
        int v = (year * 100 + month) * 100 + day;
        return v >= (mMinYear * 100 + mMinMonth) * 100 + mMinDay && v <= (mMaxYear * 100 + mMaxMonth) * 100 + mMaxDay;
    }

    private void select(int year, int month, int day, boolean isClick) {
        if (!inRange(year, month, day)) {
            if (mSelectListener != null) {
                mSelectListener.onCalendarOutOfRange(day(year, month, day, true));
            }
            return;
        }
        boolean monthChanged = year != mShowYear || month != mShowMonth;
        mShowYear = year;
        mShowMonth = month;
        mSelectedCalendar = day(year, month, day, true);
        rebuild();
        mWeekBar.onDateSelected(mSelectedCalendar, mWeekStart, isClick);
        if (monthChanged && mMonthChangeListener != null) {
            mMonthChangeListener.onMonthChange(year, month);
        }
        if (mSelectListener != null) {
            mSelectListener.onCalendarSelect(mSelectedCalendar, isClick);
        }
    }

    void onDayClick(Calendar calendar) {
        select(calendar.getYear(), calendar.getMonth(), calendar.getDay(), true);
    }

    int getCalendarItemHeight() {
        return mItemHeight;
    }

    /** Shows month mode (true) or the selected day's week (false); CalendarLayout expands and shrinks with it. */
    void setMonthMode(boolean monthMode) {
        if (mMonthMode == monthMode) {
            return;
        }
        mMonthMode = monthMode;
        rebuild();
        if (mViewChangeListener != null) {
            mViewChangeListener.onViewChange(monthMode);
        }
    }

    public void scrollToCalendar(int year, int month, int day) {
        select(year, month, day, false);
    }

    public void scrollToCurrent() {
        select(mCurrentDate.getYear(), mCurrentDate.getMonth(), mCurrentDate.getDay(), false);
    }

    public void setRange(int minYear, int minMonth, int minDay, int maxYear, int maxMonth, int maxDay) {
        mMinYear = minYear;
        mMinMonth = minMonth;
        mMinDay = minDay;
        mMaxYear = maxYear;
        mMaxMonth = maxMonth;
        mMaxDay = maxDay;
    }

    /** Marks days: each key is a Calendar's toString() (yyyyMMdd), each value carries its schemes. */
    public void setSchemeDate(Map<String, Calendar> schemeDates) {
        mSchemeDates.putAll(schemeDates);
        mSelectedCalendar = day(mSelectedCalendar.getYear(), mSelectedCalendar.getMonth(), mSelectedCalendar.getDay(), true);
        rebuild();
    }

    public Map<String, Calendar> getSchemeDate() {
        return mSchemeDates;
    }

    public void clearSchemeDate() {
        mSchemeDates.clear();
        mSelectedCalendar = day(mSelectedCalendar.getYear(), mSelectedCalendar.getMonth(), mSelectedCalendar.getDay(), true);
        rebuild();
    }

    /** Takes today's date again (after midnight has passed while the view lived). */
    public void updateCurrentDate() {
        java.util.Calendar now = java.util.Calendar.getInstance();
        mCurrentDate = new Calendar();
        mCurrentDate.setYear(now.get(java.util.Calendar.YEAR));
        mCurrentDate.setMonth(now.get(java.util.Calendar.MONTH) + 1);
        mCurrentDate.setDay(now.get(java.util.Calendar.DAY_OF_MONTH));
        mCurrentDate.setCurrentMonth(true);
        mCurrentDate.setCurrentDay(true);
        if (mSelectedCalendar != null) {
            rebuild();
        }
    }

    public void setCalendarItemHeight(int itemHeight) {
        mItemHeight = itemHeight;
        rebuild();
    }

    public Calendar getSelectedCalendar() {
        return mSelectedCalendar;
    }

    public int getCurDay() {
        return mCurrentDate.getDay();
    }



    public WeekBar getWeekBar() {
        return mWeekBar;
    }


    public void setOnCalendarSelectListener(OnCalendarSelectListener listener) {
        mSelectListener = listener;
    }

    public void setOnMonthChangeListener(OnMonthChangeListener listener) {
        mMonthChangeListener = listener;
    }

    public void setOnViewChangeListener(OnViewChangeListener listener) {
        mViewChangeListener = listener;
    }

    /** Plain day numbers, used when the layout names no month view. */
    public static class DefaultMonthView extends MonthView {
        public DefaultMonthView(Context context) {
            super(context);
        }

        @Override
        protected boolean onDrawSelected(Canvas canvas, Calendar calendar, int x, int y, boolean hasScheme) {
            return false;
        }

        @Override
        protected void onDrawScheme(Canvas canvas, Calendar calendar, int x, int y) {
        }

        @Override
        protected void onDrawText(Canvas canvas, Calendar calendar, int x, int y, boolean hasScheme, boolean isSelected) {
            canvas.drawText(String.valueOf(calendar.getDay()), x + mItemWidth / 2f, y + mItemHeight / 2f,
                    calendar.isCurrentMonth() ? mCurMonthTextPaint : mOtherMonthTextPaint);
        }
    }

    /** Plain day numbers, used when the layout names no week view. */
    public static class DefaultWeekView extends WeekView {
        public DefaultWeekView(Context context) {
            super(context);
        }

        @Override
        protected boolean onDrawSelected(Canvas canvas, Calendar calendar, int x, boolean hasScheme) {
            return false;
        }

        @Override
        protected void onDrawScheme(Canvas canvas, Calendar calendar, int x) {
        }

        @Override
        protected void onDrawText(Canvas canvas, Calendar calendar, int x, boolean hasScheme, boolean isSelected) {
            canvas.drawText(String.valueOf(calendar.getDay()), x + mItemWidth / 2f, mItemHeight / 2f,
                    calendar.isCurrentMonth() ? mCurMonthTextPaint : mOtherMonthTextPaint);
        }
    }
}
