/*
 * Binds a list of tab entries to footer tab cells in a RecyclerView. Each cell shows a title
 * coloured by its selected state and an icon that Glide loads from a URL, with a local drawable as
 * placeholder until the load finishes. Clicks on a cell are throttled and passed to
 * itemClickListener as the position the cell was bound at. The list is kept as given, so a change
 * in selection only shows once the affected cells are bound again.
 */
package com.beltezo.sms.ui.mainPage.adapter

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.annotation.ColorRes
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import androidx.core.content.res.ResourcesCompat
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.Glide
import com.jakewharton.rxbinding3.view.clicks
import com.cymevik.aRepayment.R
import java.util.concurrent.TimeUnit
import unnamed.AppLog
import unnamed.MainTabConfig
import unnamed.TabItemData

internal class MainPageFooterTabAdapter(
    private val context: Context,
    tabItemDataList: List<TabItemData>
) :
    RecyclerView.Adapter<MainPageFooterTabAdapter.MainPageFooterTabVHolder>() {

    /**
     * Receives the bound position of the clicked tab; while it is null, clicks are dropped.
     */
    var itemClickListener: ((Int) -> Unit)? = null

    private val tabItems: List<TabItemData> = tabItemDataList


    /**
     * Resolves a colour resource with a null theme, so no theme attributes are applied.
     */
    private fun getTabColor(@ColorRes colorId: Int): Int {
        return ResourcesCompat.getColor(context.resources, colorId, null)
    }

    override fun onBindViewHolder(holder: MainPageFooterTabVHolder, position: Int) {
        val itemData = tabItems[position]
        holder.titleView.text = itemData.title


        if (itemData.isSelected) {
            holder.titleView.setTextColor(getTabColor(R.color.main_tab_select))
        } else {
            holder.titleView.setTextColor(getTabColor(R.color.gray_fenritra))
        }

        // Throttled click: at most one click per 500 ms reaches the listener
        holder.itemView.clicks()
            .throttleFirst(500L, TimeUnit.MILLISECONDS)
            .subscribe({ itemClickListener?.invoke(position) }, { AppLog.e("其他", "base", "KotlinExt", it) })


        // Picks the placeholder. BILL and MINE tabs have their own drawable for each state, and
        // every other key falls back to the generic tab pair; a selected MINE tab, for example,
        // gets ic_tab_mine_select.
        val defaultRes = if(itemData.key == MainTabConfig.TabKeys.BILL){
            if (itemData.isSelected) R.drawable.ic_tab_bill_select else R.drawable.ic_tab_bill_normal
        }else if(itemData.key == MainTabConfig.TabKeys.MINE){
            if (itemData.isSelected) R.drawable.ic_tab_mine_select else R.drawable.ic_tab_mine_normal
        }else {
            if (itemData.isSelected) R.drawable.btn_main_tab_selected else R.drawable.btn_main_tab_normal
        }
        // Selected tabs load selectedIconUrl and others normalIconUrl. Loading into the view also
        // cancels a pending load left on a recycled holder.
        Glide.with(context)
            .load(if (itemData.isSelected) itemData.selectedIconUrl else itemData.normalIconUrl)
            .centerCrop()
            .placeholder(defaultRes)
            .into(holder.iconView)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): MainPageFooterTabVHolder {
        return MainPageFooterTabVHolder(
            LayoutInflater.from(context).inflate(
                R.layout.main_page_footer_view_item,
                parent,
                false
            )
        )
    }

    override fun getItemCount(): Int = tabItems.size


    /**
     * Looks up the icon and title views once at creation, so binding does not search the view
     * hierarchy again.
     */
    class MainPageFooterTabVHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        val iconView: AppCompatImageView = itemView.findViewById(R.id.mainPageFooterTabItemIv)
        val titleView: AppCompatTextView = itemView.findViewById(R.id.mainPageFooterTabItemTv)
    }

}
