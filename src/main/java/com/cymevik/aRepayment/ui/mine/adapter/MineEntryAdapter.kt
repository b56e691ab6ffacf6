/*
 * Shows the Mine page entry list in a RecyclerView, where each item's type picks the row: type 1
 * inflates an entry row held in EntryViewHolder, and any other type gets an empty spacer. Binding
 * an entry sets its visibility and height, its top line, icon, title and description color, and
 * its badge through MineItemHelper.updateMarkBadge, then subscribes a throttled click handler. A
 * click routes to the entry's skipUrl and sends tracking events. It may also record the one-time
 * badge as shown, under the same extraId-plus-skipUrl-hash key MineItemHelper reads.
 */
package com.cymevik.aRepayment.ui.mine.adapter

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
import com.cymevik.aRepayment.R
import com.cymevik.aRepayment.core.model.MinePageEntryInfo.DataBean.ListBeanX.ListBean
import com.cymevik.aRepayment.core.model.MinePageEntryInfo.DataBean.ListBeanX.ListBean.MarkBean
import com.cymevik.aRepayment.ui.mine.MineItemHelper
import java.util.concurrent.TimeUnit
import unnamed.AppContext
import unnamed.AppSettings
import unnamed.MineDividerItem
import unnamed.MineEntryItem
import unnamed.EventTracker
import com.bumptech.glide.Glide
import unnamed.ListUtil
import unnamed.OptionsFactory
import unnamed.RouterUtils
import unnamed.RxView
import unnamed.StatusBarUtil
import unnamed.TypeProvider2
import unnamed.ViewUtils

class MineEntryAdapter(
    var context: Context,
    var items: List<TypeProvider2>
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
    
    override fun getItemCount(): Int {
        // Returns 0 whenever ListUtil.isEmpty reports the list empty, so the other methods are
        // never asked to index into it.
        return if (ListUtil.isEmpty(items)) 0 else items.size
    }
    
    override fun getItemViewType(i: Int): Int {
        return items[i].type
    }
    
    @SuppressLint("CheckResult")
    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, i: Int) {
        val type = items[i].type
        // Type 0 rows are the spacers built in onCreateViewHolder and have nothing to bind.
        if (type == 0) {
            return
        }
        // MineEntryItem rows must report type 1, because only type 1 creates an EntryViewHolder and
        // the cast below depends on it.
        if (items[i] is MineEntryItem) {
            val item = items[i]
            val bean: ListBean = (item as MineEntryItem).bean
            val entryViewHolder = holder as EntryViewHolder
            // A closed entry is hidden and squeezed to 1 px so it takes no visible room. Because
            // views are recycled, the open branch must restore the visibility and the 54 dp plus 1
            // px height that an earlier closed entry may have changed.
            if (bean.isBusinessCloseEntry()) {
                ViewUtils.hide(entryViewHolder.itemView)
                entryViewHolder.itemView.layoutParams.height = 1
            } else {
                ViewUtils.showIfHidden(entryViewHolder.itemView)
                entryViewHolder.itemView.layoutParams.height =
                    StatusBarUtil.dpToPxDouble(AppContext.getContext(), 54.0) + 1
            }
            // The top line is skipped on the first row and directly under a MineDividerItem.
            if (i > 0 && items[i - 1] !is MineDividerItem) {
                ViewUtils.show(entryViewHolder.topDividerView)
            } else {
                ViewUtils.hide(entryViewHolder.topDividerView)
            }
            bindClickListener(entryViewHolder, bean)
            // Grey oval 50.625 dp across, shown while the icon url loads and again if loading
            // fails.
            val defaultIconDrawable = GradientDrawable()
            defaultIconDrawable.setColor(context.resources.getColor(R.color.color_EEEEEE))
            defaultIconDrawable.shape = GradientDrawable.OVAL
            defaultIconDrawable.setBounds(
                0,
                0,
                StatusBarUtil.dpToPxDouble(AppContext.getContext(), 50.625),
                StatusBarUtil.dpToPxDouble(AppContext.getContext(), 50.625)
            )
            defaultIconDrawable.cornerRadius =
                StatusBarUtil.dpToPxDouble(AppContext.getContext(), 50.625) / 2.0f
            Glide.with(context.applicationContext).load(
                bean.iconUrl
            ).apply(
                OptionsFactory()
                    .placeholder(defaultIconDrawable)
                    .error(defaultIconDrawable)
            ).into(entryViewHolder.iconImg)
            
            entryViewHolder.titleTv.setText(bean.getTitle())
            
            MineItemHelper.updateMarkBadge(
                bean,
                entryViewHolder.redpointView,
                entryViewHolder.noticeImg
            )
            
            entryViewHolder.descTv.setText(bean.getDesc1())
            // A color value of "1" turns the description red; anything else, null included, uses
            // color_80343B4D.
            if ("1" == bean.getColor()) {
                entryViewHolder.descTv.setTextColor(context.resources.getColor(R.color.color_FF3322))
            } else {
                entryViewHolder.descTv.setTextColor(context.resources.getColor(R.color.color_80343B4D))
            }
        }
    }
    
    @SuppressLint("CheckResult")
    fun bindClickListener(entryViewHolder: EntryViewHolder, bean: ListBean) {
        // throttleFirst lets the first tap through and drops further taps for the next 500 ms, so
        // one burst of taps routes only once.
        RxView.clicks(entryViewHolder.rootView)
            .throttleFirst(500, TimeUnit.MILLISECONDS)
            .subscribe { o -> onEntryClicked(bean, entryViewHolder, o) }
    }
    
    //入口点击事件
    private fun onEntryClicked(
        bean: ListBean,
        entryViewHolder: EntryViewHolder, o: Any
    ) {
        RouterUtils.routeUrl(context, bean.getSkipUrl())
        // When the mark is set to disappear on click, both badges are hidden at once and the key
        // is stored, so MineItemHelper's one-time check keeps them hidden on later binds.
        if (MarkBean.isClickGone(bean.getMark())) {
            ViewUtils.hide(entryViewHolder.redpointView)
            ViewUtils.hide(entryViewHolder.noticeImg)
            AppSettings.setMineNewVersionRedpointShown(true, "${bean.getExtraId()}${bean.getSkipUrl()?.hashCode()}")
        }
        MineItemHelper.onEntryClick(bean)
        // The event name is the fixed prefix joined to the entry title.
        EventTracker.trackEvent("我的页面_" + bean.getTitle())
    }
    
    override fun onCreateViewHolder(
        parent: ViewGroup,
        i: Int
    ): RecyclerView.ViewHolder {
        val holder: RecyclerView.ViewHolder
        // Only view type 1 gets the entry layout; every other type, including 0, becomes an empty
        // FrameLayout 6.75 dp tall spanning the full width.
        if (i == 1) {
            val view =
                LayoutInflater.from(context).inflate(R.layout.item_mine_entry, parent, false)
            holder = EntryViewHolder(view)
        } else {
            val frameLayout = FrameLayout(context)
            val pxValue = StatusBarUtil.dpToPxDouble(AppContext.getContext(), 6.75)
            frameLayout.layoutParams = ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, pxValue)
            holder = object : RecyclerView.ViewHolder(frameLayout) {}
        }
        return holder
    }
    
    /**
     * Looks up the entry row's views once when the holder is created, so binding only sets their
     * content.
     */
    class EntryViewHolder(itemView: View) :
        RecyclerView.ViewHolder(itemView) {
        var rootView: View = itemView.findViewById(R.id.mineItemRootView)
        var iconImg: ImageView = itemView.findViewById(R.id.mineItemImg)
        var titleTv: TextView = itemView.findViewById(R.id.mineItemTitleTv)
        var descTv: TextView = itemView.findViewById(R.id.mineItemDescTv)
        var topDividerView: View = itemView.findViewById(R.id.mineItemTopDividerView)
        var redpointView: View = itemView.findViewById(R.id.mineItemRedpointView)
        var noticeImg: ImageView = itemView.findViewById(R.id.mineItemNoticeImg)
    }
}
