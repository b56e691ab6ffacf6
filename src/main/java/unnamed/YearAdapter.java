/*
 * Adapts a list of Bounds items to YearView rows. When creating holders it picks the view class
 * from calendarConfig, and when binding it passes each item's bottom and right values plus the
 * shared year range. setCalendarConfig must be called before any view is created, since f reads
 * calendarConfig without a null check.
 */
package unnamed;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.haibin.calendarview.DefaultYearView;
import com.haibin.calendarview.YearView;

public final class YearAdapter extends com.haibin.calendarview.a<Bounds> {
    public int yearEnd;
    public int yearStart;
    public com.haibin.calendarview.b calendarConfig;

    public YearAdapter(Context context) {
        super(context);
    }

    @Override
    public RecyclerView.ViewHolder f(ViewGroup parent, int viewType) {
        View yearView;
        // An empty W() selects DefaultYearView. Otherwise the class from V() is built through its
        // Context constructor, and any failure there falls back to DefaultYearView.
        if (TextUtils.isEmpty(calendarConfig.W())) {
            yearView = new DefaultYearView(e);
        } else {
            try {
                yearView = (YearView) calendarConfig.V()
                        .getConstructor(Context.class)
                        .newInstance(e);
            } catch (Exception e) {
                e.printStackTrace();
                // this.e is needed because the catch parameter e hides the field.
                yearView = new DefaultYearView(this.e);
            }
        }
        yearView.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        return new YearViewHolder(yearView, calendarConfig);
    }

    @Override
    public void e(RecyclerView.ViewHolder holder, Bounds item, int position) {
        YearView yearView = ((YearViewHolder) holder).yearView;
        yearView.c(item.getBottom(), item.getRight());
        // Every item receives the same yearStart and yearEnd, so setYearRange affects only items
        // bound after it.
        yearView.e(yearStart, yearEnd);
    }

    public final void setYearRange(int start, int end) {
        yearStart = start;
        yearEnd = end;
    }

    public final void setCalendarConfig(com.haibin.calendarview.b config) {
        calendarConfig = config;
    }

    public static class YearViewHolder extends RecyclerView.ViewHolder {
        public YearView yearView;

        public YearViewHolder(View itemView, com.haibin.calendarview.b config) {
            super(itemView);
            yearView = (YearView) itemView;
            yearView.setup(config);
        }
    }
}
