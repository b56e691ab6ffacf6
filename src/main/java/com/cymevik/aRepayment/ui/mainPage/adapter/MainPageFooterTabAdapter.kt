/*
 * Binds a fixed list of tab resources into footer rows, each with a text label and an icon. For
 * every bound row it colours the label by the item's selected flag, sends 500 ms throttled clicks
 * through ItemClickConsumer to the public mTabClickListener, and loads the remote icon with Glide
 * over a local placeholder. The listener is read when a click arrives, so it can be set after
 * binding.
 */
package com.cymevik.aRepayment.ui.mainPage.adapter

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import androidx.core.content.res.ResourcesCompat
import androidx.recyclerview.widget.RecyclerView
import com.cymevik.aRepayment.R
import java.util.concurrent.TimeUnit
import unnamed.ResourceData
import com.bumptech.glide.Glide
import unnamed.RxView

class MainPageFooterTabAdapter(private val context: Context, private val tabItemDataList: List<ResourceData>) : RecyclerView.Adapter<MainPageFooterTabAdapter.MainPageFooterTabVHolder>() {

    /**
     * Receives the adapter position of the clicked tab; clicks are dropped while this is null.
     */
    var mTabClickListener: ((position: Int) -> Unit)? = null
    private fun color(id: Int) = ResourcesCompat.getColor(context.resources, id, null)

    class MainPageFooterTabVHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        val tabIconAIV: AppCompatImageView = itemView.findViewById(R.id.mainPageFooterTabItemIv)
        val tabTextATV: AppCompatTextView = itemView.findViewById(R.id.mainPageFooterTabItemTv)
    }

    override fun onBindViewHolder(holder: MainPageFooterTabVHolder, position: Int) {
        val item = tabItemDataList[position]
        holder.tabTextATV.text = item.resourceName
        if (item.isSelected) {
            holder.tabTextATV.setTextColor(color(R.color.c_ff635c))
        } else {
            holder.tabTextATV.setTextColor(color(R.color.c_8c8c8c))
        }
        // 500ms 内只响应一次点击
        RxView.clicks(holder.itemView)
            .throttleFirst(500L, TimeUnit.MILLISECONDS)
            .subscribe(ItemClickConsumer(holder.itemView, this, position), ErrorLogger)

        // The placeholder drawable follows the item's link URL. Two known URLs pick the loan or
        // mine icons, and any other value falls back to the home icons, each in its selected or
        // unselected form.
        var iconRes = when (item.linkUrl) {
            "https://t.app-links.example/mainBill" -> if (item.isSelected) R.drawable.loan_item_icon_selected else R.drawable.loan_item_icon_unselected
            "https://t.app-links.example/mainMine" -> if (item.isSelected) R.drawable.mine_item_icon_selected else R.drawable.mine_item_icon_unselected
            else -> if (item.isSelected) R.drawable.home_item_icon_selected else R.drawable.home_item_icon_unselected
        }
        // Selected rows load selectIcon and the others load icon; dontAnimate turns off Glide's
        // transition when the selection swaps images.
        Glide.with(context).load(if (item.isSelected) item.selectIcon else item.icon).dontAnimate().placeholder(iconRes).into(holder.tabIconAIV)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): MainPageFooterTabVHolder {
        val v = LayoutInflater.from(context).inflate(R.layout.main_page_footer_view_item, parent, false)
        return MainPageFooterTabVHolder(v)
    }

    override fun getItemCount() = tabItemDataList.size
}
