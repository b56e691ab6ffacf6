/*
 * Shows one of four full-screen guide overlays, chosen by the routed guideType. For each one it
 * calls GuideRecord, draws the guide screen and reports an exposure event. onCreate injects the
 * router extras into the autowired fields, then sets Compose content whose uiContent picks the
 * screen. Each screen's acknowledge callback sends a click event and finishes, and finish
 * broadcasts a completion event. An unknown guideType, or guide 1 without a bill item, ends the
 * activity at once.
 */
package com.cymevik.aRepayment.ui.main

import android.os.Bundle
import androidx.activity.compose.setContent
import androidx.compose.runtime.Composable
import com.alibaba.android.arouter.facade.annotation.Autowired
import com.alibaba.android.arouter.facade.annotation.Route
import com.alibaba.android.arouter.launcher.ARouter
import com.cymevik.aRepayment.ui.main.fragment.CalendarBillItem
import com.cymevik.repayment.base.ui.base.BaseActivity
import unnamed.AppTheme
import unnamed.EventBus
import unnamed.EventReportEffect
import unnamed.EventTracker
import unnamed.GuideRecord
import unnamed.LoanPlanGuide1Screen
import unnamed.LoanPlanGuide2Screen
import unnamed.LoanPlanGuide3Screen
import unnamed.MainAddBillGuideScreen
import unnamed.TLogger

@Route(path = "/app/loanPlanGuide")
class LoanPlanGuideActivity : BaseActivity() {
    /**
     * guideType, int, 1-还款计划引导浮层; 2 - 账单编辑引导浮层; 3 - 账单修改浮层
     * topPadding, int
     * billItem, CalendarBillItem
     */
    companion object {
        private const val SHOW_GUIDE_1 = 1
        private const val SHOW_GUIDE_2 = 2
        private const val SHOW_GUIDE_3 = 3

        /**
         * 更多账单的引导流程
         */
        private const val SHOW_GUIDE_4 = 4
    }

    /**
     * Filled from the route extras by ARouter.inject in onCreate; stays 0 when absent and is
     * passed to every guide screen.
     */
    @Autowired(name = "topPadding")
    @JvmField
    var topPadding: Int = 0

    /**
     * Defaults to 0, which matches no case in uiContent, so an activity opened without this extra
     * finishes at once.
     */
    @Autowired(name = "guideType")
    @JvmField
    var guideType: Int = 0

    @Autowired(name = "billItem")
    @JvmField
    var billItem: CalendarBillItem? = null

    /**
     * Used only as the label of the tracked events for guides 1 to 3; may be null.
     */
    @Autowired(name = "billName")
    @JvmField
    var billName: String? = null

    override fun finish() {
        super.finish()
        // Zero resource ids turn off the exit animation so the overlay disappears without a
        // transition.
        overridePendingTransition(0, 0)
        // Sent after super.finish, so listeners hear of it on every path that closes this activity
        // through finish, both the acknowledge buttons and invalid input.
        EventBus.sendEvent("com.cymevik.aRepayment.loanPlanGuideFinish")
    }

    @Composable
    private fun uiContent() {
        when (guideType) {
            SHOW_GUIDE_1 -> {
                // Guide 1 needs a bill item to draw; without one the activity finishes instead of
                // showing the overlay.
                billItem?.let { billItem ->
                    GuideRecord.markLoanPlanGuideShown()
                    LoanPlanGuide1Screen(billItem, topPadding) {
                        EventTracker.click("卡牛首页_还款计划引导浮层_知道了")
                            .label(billName)
                            .send()
                        finish()
                    }
                    // The activity's hashCode is passed as the effect's key, and the block sends
                    // the exposure event.
                    EventReportEffect(hashCode()) {
                        EventTracker.view("卡牛首页_还款计划引导浮层_曝光")
                            .label(billName)
                            .send()
                    }
                } ?: finish()
            }

            SHOW_GUIDE_2 -> {
                GuideRecord.markEditGuideShown()
                LoanPlanGuide2Screen(topPadding) {
                    EventTracker.click("账单详情页_编辑引导浮层_知道了")
                        .label(billName)
                        .send()
                    finish()
                }
                EventReportEffect(hashCode()) {
                    EventTracker.view("账单详情页_编辑引导浮层_曝光")
                        .label(billName)
                        .send()
                }
            }

            SHOW_GUIDE_3 -> {
                GuideRecord.markModifyGuideShown()
                LoanPlanGuide3Screen(topPadding) {
                    EventTracker.click("账单详情页_修改引导浮层_知道了")
                        .label(billName)
                        .send()
                    finish()
                }
                EventReportEffect(hashCode()) {
                    EventTracker.view("账单详情页_修改引导浮层_曝光")
                        .label(billName)
                        .send()
                }
            }
            //主页添加账单的引导浮层
            SHOW_GUIDE_4 -> {
                GuideRecord.setAddBillGuideShown(true)
                MainAddBillGuideScreen(topPadding) {
                    // Unlike guides 1 to 3, this guide's events carry no billName label.
                    EventTracker.click("卡牛首页_添加更多账单引导浮层_知道了").send()
                    finish()
                }
                EventReportEffect(hashCode()) {
                    EventTracker.view("卡牛首页_添加更多账单引导浮层_曝光").send()
                }
            }

            else -> finish()
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Must run before setContent so the autowired fields hold the route extras when uiContent
        // first reads guideType.
        ARouter.getInstance().inject(this)
        TLogger.logDebug(
            "MainLoanPlanGuideActivity",
            "guideType: $guideType, topPadding: $topPadding, billItem: $billItem"
        )
        setContent {
            AppTheme(
                withLightStatusBar = true,
                content = { uiContent() }
            )
        }
    }
}
