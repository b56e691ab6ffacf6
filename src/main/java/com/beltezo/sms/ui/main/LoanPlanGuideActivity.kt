/*
 * Shows one of three full-screen guide overlays, chosen by routing extras, then closes itself.
 * onCreate injects the extras and sets Compose content that calls renderContent, which picks the
 * guide from guideType. Each guide's dismiss callback sends a click event labelled with billName
 * and calls finish. finish removes the exit animation and posts a notification so other code
 * learns the guide is gone.
 */
package com.beltezo.sms.ui.main

import android.os.Bundle
import androidx.activity.compose.setContent
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import com.alibaba.android.arouter.facade.annotation.Autowired
import com.alibaba.android.arouter.facade.annotation.Route
import com.alibaba.android.arouter.launcher.ARouter
import com.fenritra.base.ui.base.BaseActivity
import com.beltezo.sms.ui.main.fragment.CalendarBillItem
import unnamed.AnalyticsTracker
import unnamed.AppLog
import unnamed.AppSurface
import unnamed.DetailGuide
import unnamed.EditGuide
import unnamed.GuideTracker
import unnamed.NotificationCenter
import unnamed.RepayPlanGuide

@Route(path = "/app/loanPlanGuide")
class LoanPlanGuideActivity : BaseActivity() {
    
    companion object
    
    /**
     * Passed unchanged to whichever guide is shown, and stays 0 when the extra is absent.
     */
    @JvmField
    @Autowired(name = "topPadding")
    var topPadding: Int = 0
    
    /**
     * 1 selects the repay plan guide, 2 the edit guide and 3 the detail guide. Any other value,
     * including the default 0, closes the activity without drawing anything.
     */
    @JvmField
    @Autowired(name = "guideType")
    var guideType: Int = 0
    
    /**
     * Needed only for guideType 1, where a null value closes the activity instead of showing the
     * guide.
     */
    @JvmField
    @Autowired(name = "billItem")
    var billItem: CalendarBillItem? = null
    
    /**
     * Used only as the analytics label and may be null.
     */
    @JvmField
    @Autowired(name = "billName")
    var billName: String? = null
    
    override fun finish() {
        super.finish()
        
        // Zero for both animations makes the overlay disappear without a transition.
        overridePendingTransition(0, 0)
        // Posted after super.finish on every close path, including the early exits for a missing
        // bill or an unknown type.
        NotificationCenter.post("com.beltezo.sms.loanPlanGuideFinish")
    }
    
    @Composable
    fun renderContent() {
        when (guideType) {
            1 -> {
                val bill = billItem
                // The local copy lets the smart cast to non-null work on a mutable property.
                if (bill != null) {
                    GuideTracker.repayGuideShown()
                    RepayPlanGuide(billItem = bill, topPadding = this@LoanPlanGuideActivity.topPadding, onKnown = {
                        AnalyticsTracker.click("卡牛首页_还款计划引导浮层_知道了")
                            .label(this@LoanPlanGuideActivity.billName)
                            .send()
                        finish()
                    })
                    
                    // The key is this activity's hashCode, which stays the same for the instance.
                    // The exposure event is therefore sent once when this branch enters
                    // composition, not on each recomposition.
                    LaunchedEffect(hashCode()) {
                        AnalyticsTracker.show("卡牛首页_还款计划引导浮层_曝光")
                            .label(this@LoanPlanGuideActivity.billName)
                            .send()
                    }
                } else {
                    finish()
                }
            }
            
            2 -> {
                GuideTracker.editGuideShown()
                EditGuide(topPadding = topPadding, onKnown = {
                    AnalyticsTracker.click("账单详情页_编辑引导浮层_知道了")
                        .label(this@LoanPlanGuideActivity.billName)
                        .send()
                    finish()
                })
                
                LaunchedEffect(hashCode()) {
                    AnalyticsTracker.show("账单详情页_编辑引导浮层_曝光")
                        .label(this@LoanPlanGuideActivity.billName)
                        .send()
                }
            }
            
            3 -> {
                GuideTracker.detailGuideShown()
                DetailGuide(topPadding = topPadding, onKnown = {
                    AnalyticsTracker.click("账单详情页_修改引导浮层_知道了")
                        .label(this@LoanPlanGuideActivity.billName)
                        .send()
                    finish()
                })
                
                LaunchedEffect(hashCode()) {
                    AnalyticsTracker.show("账单详情页_修改引导浮层_曝光")
                        .label(this@LoanPlanGuideActivity.billName)
                        .send()
                }
            }
            
            else -> {
                finish()
            }
        }
    }
    
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        
        // Must run before the fields are read. Until then they hold their defaults, so guideType 0
        // would fall to the closing branch.
        ARouter.getInstance().inject(this)
        
        AppLog.debug(
            "MainLoanPlanGuideActivity",
            "guideType: $guideType, topPadding: $topPadding, billItem: $billItem"
        )
        
        setContent {
            AppSurface(
                noSystemBarMode = true
            ) {
                renderContent()
            }
        }
    }
}
