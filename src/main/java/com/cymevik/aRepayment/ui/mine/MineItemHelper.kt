/*
 * Decides how a Mine page entry shows its badge, either a plain red dot view or a mark image, and
 * reports clicks on the community entry to the nav counter. The adapter calls updateMarkBadge on
 * every bind. That method first hides both views, then uses the mark's type to hand off to
 * hideMark for the dot or showMarkIcon for the image. Both helpers check the mark's enable value:
 * "2" shows the badge every time, while "1" shows it only until AppSettings records as shown the
 * key built from extraId and the skipUrl hash.
 */
package com.cymevik.aRepayment.ui.mine

import android.view.View
import android.widget.ImageView
import com.cymevik.aRepayment.R
import com.cymevik.aRepayment.core.model.MinePageEntryInfo.DataBean.ListBeanX.ListBean
import com.cymevik.aRepayment.core.model.MinePageEntryInfo.DataBean.ListBeanX.ListBean.MarkBean
import com.cymevik.repayment.base.analytis.count.NavInstance
import unnamed.AppContext
import unnamed.AppSettings
import com.bumptech.glide.Glide
import unnamed.OptionsFactory
import unnamed.StringUtils
import unnamed.ViewUtils

class MineItemHelper {
    companion object{
        fun onEntryClick(bean: ListBean?) {
            if (bean == null) {
                return
            }
            if ("myCommunity" == bean.code) {
                NavInstance.getInstance().setpNav("My_community")
            }
        }
        
        fun updateMarkBadge(bean: ListBean?, redpoint: View, noticeImg: ImageView) {
            ViewUtils.hide(redpoint)
            ViewUtils.hide(noticeImg)
            // Both views stay hidden when there is no mark or MarkBean.isMarkEnable rejects it,
            // and any type other than "0" to "3" also ends with both hidden.
            if (bean == null || bean.mark == null || !MarkBean.isMarkEnable(bean.mark)) {
                return
            }
            when (bean.mark.type) {
                "0" -> {
                    hideMark(bean, redpoint)
                }
                "1", "2" -> {
                    showMarkIcon(bean, noticeImg)
                }
                "3" -> {
                    showMarkIcon(bean, noticeImg)
                }
            }
        }
        
        fun showMarkIcon(bean: ListBean, view: ImageView) {
            if ("2" == bean.mark.enable) {
                ViewUtils.show(view)
                // Type "3" always gets the bundled notice drawable; types "1" and "2" load the
                // mark url through Glide and fall back to ic_new_mark when the url is blank.
                if ("3" == bean.mark.type) {
                    view.setImageResource(R.drawable.ic_notice_mark_v1)
                } else {
                    if (StringUtils.isNotBlank(bean.mark.url)) {
                        Glide.with(AppContext.getContext()).load(bean.mark.url).apply(
                            OptionsFactory()
                        ).into(view)
                    } else {
                        view.setImageResource(R.drawable.ic_new_mark)
                    }
                }
            } else if ("1" == bean.mark.enable) { //一次性
                // Key example: extraId "12" and a skipUrl hash of 345 give "12345", while a null
                // skipUrl appends the text "null" instead of a number.
                if (!AppSettings.isMineNewVersionRedpointShown("${bean.extraId}${bean.skipUrl?.hashCode()}")) {
                    ViewUtils.show(view)
                    if ("3" == bean.mark.type) {
                        view.setImageResource(R.drawable.ic_notice_mark_v1)
                    } else if (StringUtils.isNotBlank(bean.mark.url)) {
                        Glide.with(AppContext.getContext()).load(bean.mark.url).apply(
                            OptionsFactory()
                        ).into(view)
                    } else {
                        view.setImageResource(R.drawable.ic_new_mark)
                    }
                }
            }
        }
        
        fun hideMark(bean: ListBean, view: View) {
            if ("2" == bean.mark.enable) {
                ViewUtils.show(view)
            } else if ("1" == bean.mark.enable) {
                if (!AppSettings.isMineNewVersionRedpointShown("${bean.extraId}${bean.skipUrl?.hashCode()}")) {
                    ViewUtils.show(view)
                }
            }
        }
    }
}
