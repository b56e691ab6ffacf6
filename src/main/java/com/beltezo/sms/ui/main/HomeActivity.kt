/*
 * Hosts the main screen: a ViewPager2 of tab fragments switched by a footer tab grid, plus a
 * Compose area that renders MainContent from MainVM. onCreate must inflate the binding before
 * initComposeContent runs. That call reaches initFooterTabs, which assigns homeFragmentAdapter,
 * and currentFragment, onEventReceived and handleBackPressed all read that adapter. Login, logout,
 * bill-import and tab-update events arrive in onEventReceived. Depending on the event, they
 * refresh web fragments, reset the footer tabs, show toasts or rebuild the tabs. The page callback
 * and initFooterTabs share selectedIndex so that one tab at a time is marked selected.
 */
package com.beltezo.sms.ui.main

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.os.Parcelable
import androidx.fragment.app.Fragment
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.GridLayoutManager
import androidx.viewpager2.widget.ViewPager2
import com.alibaba.android.arouter.facade.annotation.Route
import com.fenritra.base.ui.base.BaseRefreshActivity
import com.beltezo.sms.databinding.ActivityHomeBinding
import com.beltezo.sms.ui.cardmanagement.CardManagementFragment
import com.beltezo.sms.ui.main.adapter.HomeFragmentAdapter
import com.beltezo.sms.ui.main.fragment.CalendarBillItem
import com.beltezo.sms.ui.main.fragment.MainCalendarFragment
import com.beltezo.sms.ui.mainPage.adapter.MainPageFooterTabAdapter
import com.beltezo.sms.ui.web.ApplyCardAndLoanWebBrowserFragment
import com.ixterio.billimport.login.model.ConvergeLoginParam
import kotlinx.coroutines.launch
import unnamed.ActivityTracker
import unnamed.AnalyticsTracker
import unnamed.AppLog
import unnamed.AppScaffold
import unnamed.FooterTabs
import unnamed.HomeHelper
import unnamed.MainContent
import unnamed.Navigator
import unnamed.PlanUtil
import unnamed.PopupManager
import unnamed.ResetHelper
import unnamed.SyncManager
import unnamed.ToastUtil
import unnamed.nd1
import unnamed.register

/**
 * Registered under this route path so it can be opened by path as well as through createIntent.
 */
@Route(path = "/app/main")
class HomeActivity : BaseRefreshActivity() {

    private lateinit var homeBinding: ActivityHomeBinding
    private lateinit var homeFragmentAdapter: HomeFragmentAdapter
    /**
     * Evaluated once, on the first read of mainVM.
     */
    private val mainVmLazy = lazy { nd1.b(this, MainVM::class, null, null) }
    private val mainVM: MainVM by mainVmLazy
    /**
     * Built on first use; onCreate starts it and onDestroy stops it, so its lifetime follows the
     * activity's.
     */
    private val helperLazy = lazy { HomeHelper(mContext) }
    private val helper: HomeHelper by helperLazy

    /**
     * Kept so a rebuild of the tabs can unregister the previous callback first; otherwise every
     * refreshTabs would add another listener reacting to each page change.
     */
    private var pageChangeCallback: ViewPager2.OnPageChangeCallback? = null
    /**
     * Position of the tab currently marked selected; -1 means none yet, so the first
     * onPageSelected has no previous tab to clear.
     */
    private var selectedIndex = -1

    /**
     * Reading this before initFooterTabs has run throws, because homeFragmentAdapter is lateinit.
     */
    val currentFragment: Fragment?
        get() = homeFragmentAdapter.getFragment(homeBinding.viewPager.currentItem)

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        homeBinding = ActivityHomeBinding.inflate(layoutInflater)
        setContentView(homeBinding.root)
        setRefreshEnabled(true)
        // Must come before anything reads homeFragmentAdapter, since initFooterTabs assigns it.
        initComposeContent()
        observeViewModel()
        refreshData()
        helper.start()
    }

    override fun onDestroy() {
        super.onDestroy()
        helper.stop()
    }

    override fun onNewIntent(intent: Intent) {
        super.onNewIntent(intent)
        // Returns the pager to the first tab; the page callback then moves the highlight.
        homeBinding.viewPager.setCurrentItem(0)
    }

    /**
     * onEventReceived branches on these same four strings, so a name added here also needs a
     * branch there.
     */
    override fun getEventTypes(): Array<String> = arrayOf(
        "com.beltezo.userLoginSuccess",
        "com.beltezo.userLogoutSuccess",
        "com.beltezo.sms.newBillImportFinished",
        "com.beltezo.sms.mainTabUpdate"
    )

    override fun onEventReceived(eventType: String, eventData: Bundle) {
        AppLog.i("HomeActivity", "onChange, eventType: $eventType")
        when (eventType) {
            "com.beltezo.userLogoutSuccess" -> {
                // Web fragments reload so their pages reflect the new login state, and the footer
                // tab data is reset.
                homeFragmentAdapter.forEachFragment { f ->
                    if (f is ApplyCardAndLoanWebBrowserFragment) f.refreshPage()
                }
                FooterTabs.reset()
            }
            "com.beltezo.userLoginSuccess" -> {
                homeFragmentAdapter.forEachFragment { f ->
                    if (f is ApplyCardAndLoanWebBrowserFragment) f.refreshPage()
                }
                // Runs in lifecycleScope, so the sync is cancelled if the activity is destroyed
                // first.
                lifecycleScope.launch { SyncManager.syncAfterLogin() }
                FooterTabs.reset()
            }
            "com.beltezo.sms.newBillImportFinished" -> {
                val success = eventData.getBoolean("keySuccess")
                // Toasts appear only when Navigator does not report the tracked current activity
                // as showing, including when there is none; the notification check below runs
                // either way.
                if (ActivityTracker.currentActivity()?.let { Navigator.isActivityShowing(it) } != true) {
                    val activeUser = eventData.getParcelable<Parcelable>("keyLoginParam") as? ConvergeLoginParam
                    val message = eventData.getString("keyMessage")
                    val billNumber = eventData.getInt("keyBillNumber")
                    AppLog.i("HomeActivity", "NEW_BILL_IMPORT_FINISHED,success: $success, $message")
                    // A cancelled import shows nothing. Without a login parameter, a plain success
                    // or failure toast appears. With one, the verb depends on isRefresh and the
                    // ending on the outcome: success with billNumber 3 names 3 imported bills, and
                    // success with 0 asks to retry later.
                    if (message != "导入取消") {
                        if (activeUser == null) {
                            ToastUtil.show(if (success) "账单导入成功" else "账单导入失败，暂时无法获取新账单，请重试")
                        } else {
                            val action = if (activeUser.isRefresh()) "更新" else "导入"
                            val str = when {
                                !success -> "失败，暂时无法获取新账单，请重试"
                                billNumber > 0 -> "成功，共导入${billNumber}份账单"
                                else -> "完成，共导入0份账单，请稍后重试"
                            }
                            ToastUtil.show("账单$action$str")
                        }
                    }
                }
                // Only a successful import checks the message notification, deferred until the
                // activity is resumed.
                if (success) {
                    lifecycleScope.launchWhenResumed {
                        AppLog.i("HomeActivity", "Check open message notification")
                        SyncManager.checkOpenMessage()
                    }
                }
            }
            "com.beltezo.sms.mainTabUpdate" -> refreshTabs()
        }
    }

    // ---- 初始化 ---- //

    fun initComposeContent() {
        initFooterTabs()
        homeBinding.composeView.setContent {
            AppScaffold {
                MainContent(mainVM)
            }
        }
    }

    fun initFooterTabs() {
        // One column per tab puts every tab in a single row; GridLayoutManager needs tabs.size of
        // at least 1.
        val tabs = FooterTabs.getTabs()
        homeBinding.tabRecyclerView.layoutManager =
            GridLayoutManager(mActivity, tabs.size, GridLayoutManager.VERTICAL, false)
        val tabAdapter = MainPageFooterTabAdapter(mActivity, tabs)
        homeBinding.tabRecyclerView.adapter = tabAdapter

        tabs.forEach { tab ->
            AnalyticsTracker.trackView(String.format("卡牛首页_底部导航_%s_曝光", tab.title))
        }
        // A tap jumps without animation; the highlight is updated by onPageSelected, not here.
        tabAdapter.setItemClickListener { index ->
            homeBinding.viewPager.setCurrentItem(index, false)
            AnalyticsTracker.trackClick(String.format("卡牛首页_底部导航_%s_点击", tabs[index].title))
        }

        homeFragmentAdapter = HomeFragmentAdapter(this, tabs)
        homeBinding.viewPager.apply {
            // All pages stay alive off screen and swiping is off, so pages change only through the
            // tabs, onNewIntent or code.
            offscreenPageLimit = tabs.size
            isUserInputEnabled = false
            adapter = homeFragmentAdapter
            pageChangeCallback?.let { unregisterOnPageChangeCallback(it) }

            val callback = object : ViewPager2.OnPageChangeCallback() {
                override fun onPageSelected(position: Int) {
                    AppLog.i("HomeActivity", "onPageSelected: $position")
                    // Reselecting the current position only stores it again. Otherwise the new tab
                    // is marked and the old one cleared: moving from 0 to 2 sets tabs[2] and
                    // unsets tabs[0]. A web fragment that becomes current is also told about the
                    // switch.
                    if (position != selectedIndex) {
                        tabs[position].isSelected = true
                        tabAdapter.notifyItemChanged(position)
                        if (selectedIndex >= 0) {
                            tabs[selectedIndex].isSelected = false
                            tabAdapter.notifyItemChanged(selectedIndex)
                        }

                        (homeFragmentAdapter.getFragment(position) as? ApplyCardAndLoanWebBrowserFragment)
                            ?.notifyTabSwitched()
                    }
                    selectedIndex = position
                }
            }
            pageChangeCallback = callback
            registerOnPageChangeCallback(callback)

            // selectedIndex is set directly because the callback may not fire when the pager is
            // already at item 0. The loop then leaves tab 0 as the only selected tab and notifies
            // only the rows it changed.
            setCurrentItem(0, false)
            selectedIndex = 0
            for (i in tabs.indices) {
                if (i == 0) {
                    if (!tabs[i].isSelected) {
                        tabs[i].isSelected = true
                        tabAdapter.notifyItemChanged(0)
                    }
                } else {
                    if (tabs[i].isSelected) {
                        tabs[i].isSelected = false
                        tabAdapter.notifyItemChanged(i)
                    }
                }
            }
        }
    }

    fun selectTab(position: Int) = setRefreshStatus(position)

    fun showRefreshing(refreshing: Boolean) = setRefreshing(refreshing)

    fun onCalendarBillSelected(billItem: CalendarBillItem) {
        mainVM.collapseBill(billItem)
    }

    /**
     * Back first undoes in-page state. A selected bill on the calendar page is cleared, or the
     * card page resets itself if it reports having something to reset. Only otherwise does
     * PopupManager handle the press; if that throws, the error is logged and the default back
     * behaviour runs.
     */
    override fun handleBackPressed() {
        val current = currentFragment
        if (current is MainCalendarFragment && mainVM.state.value.selectedBill != null) {
            mainVM.resetState()
        } else if (current is CardManagementFragment && current.resetStateIfNeeded()) {
            return
        } else {
            try {
                if (!isFinishing) PopupManager.handle(this)
            } catch (e: Exception) {
                AppLog.e("首页", "MyMoneySms", "HomeActivity", e)
                super.handleBackPressed()
            }
        }
    }

    // ---- 刷新与监听 ---- //

    fun refreshData() = mainVM.loadPopWindowData()

    /**
     * Rebuilds the tab grid, the fragment adapter and the page callback, then returns to the first
     * tab.
     */
    fun refreshTabs() = initFooterTabs()

    fun observeViewModel() {
        // Shows a popup only for a non-null config whose planId PlanUtil does not report as valid.
        mainVM.popConfigLiveData.observe(this) { popConfig ->
            if (popConfig != null && !PlanUtil.isValid(popConfig.planId)) {
                PopupManager.show(popConfig)
            }
        }
        mainVM.eventLiveData.observe(this) { state ->
            if (state == MainVM.MainVMEvent.ResetEvent) ResetHelper.show(mContext)
        }
        // 新账单添加成功后检查消息通知
        register(arrayOf("com.beltezo.sms.newBillAddSuccess")) { SyncManager.checkOpenMessage() }
    }

    companion object {
        fun createIntent(context: Context): Intent =
            Intent(context, HomeActivity::class.java).apply {
                // If an instance already exists in the task, the activities above it are cleared.
                addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP)
            }
    }
}
