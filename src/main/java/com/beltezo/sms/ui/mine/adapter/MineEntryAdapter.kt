/*
 * Binds a list of MineItem rows to a RecyclerView, showing tappable entry rows for view type 1 and
 * fixed-height spacer rows for any other type. getItemViewType passes each item's type to
 * onCreateViewHolder, which picks the layout. onBindViewHolder then fills entry rows from their
 * bean: height, top divider, icon, title and description colour. Taps go through a throttled click
 * stream into handleItemClick, which opens the entry's URL, clears its badge when the mark allows
 * and records statistics.
 */
package com.beltezo.sms.ui.mine.adapter

import android.annotation.SuppressLint
import android.content.Context
import android.graphics.drawable.GradientDrawable
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.beltezo.core.model.MinePageEntryInfo
import com.beltezo.sms.ui.mine.MineEntryStatistics
import com.cymevik.aRepayment.R
import java.util.concurrent.TimeUnit
import unnamed.AnalyticsTracker
import unnamed.AppContext
import unnamed.ClickLogger
import unnamed.CollectionUtil
import unnamed.DividerItem
import unnamed.EntryItem
import unnamed.ImageLoader
import unnamed.ImageOptions
import unnamed.MineItem
import unnamed.RxViewUtil
import unnamed.UrlRouter
import unnamed.ViewVisibilityUtil
import unnamed.WindowUtil

class MineEntryAdapter(var context: Context, var items: List<MineItem>) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    /**
     * Holds the views of one entry row, looked up once from item_mine_entry when the holder is
     * created.
     */
    class EntryViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        var rootView = itemView.findViewById<View>(R.id.mineItemRootView)
        var iconView = itemView.findViewById<ImageView>(R.id.mineItemImg)
        var titleView = itemView.findViewById<TextView>(R.id.mineItemTitleTv)
        var descView = itemView.findViewById<TextView>(R.id.mineItemDescTv)
        var topDividerView = itemView.findViewById<View>(R.id.mineItemTopDividerView)
        var redPointView = itemView.findViewById<View>(R.id.mineItemRedpointView)
        var noticeImg = itemView.findViewById<ImageView>(R.id.mineItemNoticeImg)
    }

    /**
     * Each bind subscribes a new click stream on the row root. throttleFirst passes the first tap
     * and drops any others within the next 500 ms, so a quick double tap opens the URL once.
     */
    @SuppressLint("CheckResult")
    fun setItemClickListener(holder: EntryViewHolder, bean: MinePageEntryInfo.DataBean.ListBeanX.ListBean) {
        RxViewUtil
                .clicks(holder.rootView)
                .throttleFirst(500, TimeUnit.MILLISECONDS)
                .subscribe { handleItemClick(bean, holder, it) }
    }

    private fun handleItemClick(bean: MinePageEntryInfo.DataBean.ListBeanX.ListBean, holder: EntryViewHolder, o: Any) {
        UrlRouter.open(context, bean.skipUrl)

        // The red point and notice icon are hidden only for marks that isClickGone accepts. The
        // logged key joins extraId with the URL hash: extraId "12" and hash 345 give "12345", and
        // a null skipUrl appends the text null.
        if (MinePageEntryInfo.DataBean.ListBeanX.ListBean.MarkBean.isClickGone(bean.mark)) {
            ViewVisibilityUtil.hide(holder.redPointView)
            ViewVisibilityUtil.hide(holder.noticeImg)

            ClickLogger.logClick(true, "${bean.extraId}${bean.skipUrl?.hashCode()}")
        }

        // Statistics and the analytics event run on every click, whether or not the badge was
        // cleared; the event name is the fixed prefix followed by the entry title.
        MineEntryStatistics.onEntryClick(bean)
        AnalyticsTracker.trackEvent("我的页面_" + bean.title)
    }

    /**
     * Returns 0 when CollectionUtil reports the list empty, otherwise its size.
     */
    override fun getItemCount(): Int = if (CollectionUtil.isEmpty(items)) 0 else items.size

    override fun getItemViewType(position: Int) = items[position].type

    @SuppressLint("CheckResult")
    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        // type 0 is the spacer row
        if (items[position].type == 0) return

        // Only EntryItem rows carry a bean. The cast below assumes every EntryItem has view type
        // 1, since only that type is given an EntryViewHolder.
        val item = items[position] as? EntryItem ?: return

        val entryItemBean = item.bean
        val viewHolder = holder as EntryViewHolder


        // Closed business entries stay in the list but are hidden and collapsed to 1 px, while
        // open ones get 54 dp plus 1 px. Both branches must set the height because holders are
        // reused across positions.
        if (entryItemBean.isBusinessCloseEntry) {
            ViewVisibilityUtil.hide(viewHolder.itemView)
            viewHolder.itemView.layoutParams.height = 1
        } else {
            ViewVisibilityUtil.show(viewHolder.itemView)
            viewHolder.itemView.layoutParams.height = WindowUtil.dpToPx(AppContext.get(), 54.0) + 1
        }

        // The top divider shows only when a previous row exists and is not a DividerItem; position
        // 0, or a row right after a DividerItem, gets no divider.
        if (position > 0) {
            when {
                items[position - 1] is DividerItem -> ViewVisibilityUtil.hide(viewHolder.topDividerView)
                else -> ViewVisibilityUtil.makeVisible(viewHolder.topDividerView)
            }
        } else {
            ViewVisibilityUtil.hide(viewHolder.topDividerView)
        }

        setItemClickListener(viewHolder, entryItemBean)
        // The oval, 50.625 dp across, serves as both placeholder and error image, so a missing or
        // failed icon still shows a circle of the default background colour.
        val shape = GradientDrawable()
        shape.setColor(context.resources.getColor(R.color.finance_default_bg_color))
        shape.shape = GradientDrawable.OVAL
        shape.setBounds(0, 0, WindowUtil.dpToPx(AppContext.get(), 50.625), WindowUtil.dpToPx(AppContext.get(), 50.625))
        shape.cornerRadius = WindowUtil.dpToPx(AppContext.get(), 50.625) / 2.0f

        ImageLoader
                .with(context.applicationContext)
                .load(entryItemBean.iconUrl)
                .apply(ImageOptions()
                        .placeholder(shape)
                        .error(shape))
                .into(viewHolder.iconView)

        viewHolder.titleView.text = entryItemBean.title

        // Hands the badge views to MineEntryStatistics together with the entry each time the row
        // is bound.
        MineEntryStatistics.onEntryShown(entryItemBean, viewHolder.redPointView, viewHolder.noticeImg)


        viewHolder.descView.text = entryItemBean.desc1
        // Only the exact string "1" selects the dark colour; null or any other value falls back to
        // the light colour.
        when (entryItemBean.color == "1") {
            true -> viewHolder.descView.setTextColor(context.resources.getColor(R.color.mine_dark_color))
            else -> viewHolder.descView.setTextColor(context.resources.getColor(R.color.mine_light_color))
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        // Type 1 inflates the entry layout. Every other type, including 0, gets a plain
        // FrameLayout 6.75 dp tall that acts as a spacer.
        val viewHolder = when (viewType) {
            1 -> {
                val entryInflate = LayoutInflater.from(context).inflate(R.layout.item_mine_entry, parent, false)
                EntryViewHolder(entryInflate)
            }
            else -> {
                val space = FrameLayout(context)
                space.layoutParams = ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                        WindowUtil.dpToPx(AppContext.get(), 6.75))
                object : RecyclerView.ViewHolder(space) {}
            }
        }
        return viewHolder
    }
}
