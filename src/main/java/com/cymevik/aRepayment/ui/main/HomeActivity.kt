/*
 * Runs the home screen. A bottom tab strip in a RecyclerView and a ViewPager2 of tab pages are
 * both built from the same ResourceService tab items, and a Compose bottom dialog is driven by
 * MainVM. onCreate builds the tabs, wires the LiveData observers, asks the view model for popup
 * data and starts CoreTaskManager, whose network receiver is unregistered in onDestroy. Bus events
 * for login, logout and resource updates refresh web pages or rebuild the tabs. Back presses are
 * first offered to the current page and then send the user to the launcher.
 */
package com.cymevik.aRepayment.ui.main

import android.content.Context
import android.content.Intent
import android.os.Bundle

import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.viewpager2.widget.ViewPager2

import com.alibaba.android.arouter.facade.annotation.Route
import com.cymevik.aRepayment.databinding.ActivityHomeBinding
import com.cymevik.aRepayment.ui.cardmanagement.CardManagementFragment
import com.cymevik.aRepayment.ui.main.adapter.HomeFragmentAdapter
import com.cymevik.aRepayment.ui.main.fragment.CalendarBillItem
import com.cymevik.aRepayment.ui.main.fragment.MainCalendarFragment
import com.cymevik.aRepayment.ui.mainPage.adapter.MainPageFooterTabAdapter
import com.cymevik.aRepayment.ui.web.ApplyCardAndLoanWebBrowserFragment
import com.cymevik.repayment.base.ui.base.BaseRefreshActivity

import unnamed.AppRouter
import unnamed.CoreTaskManager
import unnamed.EventTracker
import unnamed.HomeBottomDialog
import unnamed.FenritraTheme
import unnamed.TLogger
import unnamed.NewBillNotifier
import unnamed.ResetHandler
import unnamed.ResourceService
import unnamed.ViewModelResolver
import unnamed.Whitelist
import unnamed.observeEvents

// 首页
@Route(path = "/app/main")
class HomeActivity : BaseRefreshActivity() {
  /**
   * Resolved on first use, which is the Compose content set up in initView.
   */
  private val mainVm by lazy { ViewModelResolver.resolve(this, MainVM::class, null, null) }

  private lateinit var homeBinding: ActivityHomeBinding
  private lateinit var homeFragmentAdapter: HomeFragmentAdapter

  /**
   * Kept so that setupTabs can unregister the old callback when it rebuilds the tabs; otherwise a
   * stale callback would still index the previous tab list.
   */
  private var pageCallback: ViewPager2.OnPageChangeCallback? = null

  private val contextHelper by lazy { CoreTaskManager(activityContext) }
  /**
   * Position of the highlighted tab. It is -1 before the first setup, so the first page change has
   * no earlier tab to clear.
   */
  private var selectedIndex = -1

  /**
   * Extra bus events delivered to onEvent below.
   */
  override fun getExtraEventTypes(): Array<String> {
    return arrayOf(
      "com.cymevik.aRepayment.userLoginSuccess",
      "com.cymevik.aRepayment.userLogoutSuccess",
      "com.cymevik.aRepayment.newBillImportFinished",
      "com.beltezo.sms.terminalResourceUpdate"
    )
  }

  override fun onCreate(savedInstanceState: Bundle?) {
    super.onCreate(savedInstanceState)

    homeBinding = ActivityHomeBinding.inflate(layoutInflater)
    setContentView(homeBinding.root)

    setStatusBarMode(true)
    initView()
    observeViewModel()
    mainVm.loadPopWindowData()
    initListeners()
    contextHelper.start()
  }

  override fun onDestroy() {
    super.onDestroy()
    contextHelper.unregisterNetworkReceiver()
  }

  private fun initView() {
    setupTabs()
    homeBinding.composeView.setContent {
      FenritraTheme {
        HomeBottomDialog(mainVm)
      }
    }
  }

  private fun observeViewModel() {
    mainVm.configLiveData.observe(this) {
      // The popup page opens only when a config arrived and its plan id is not whitelisted.
      if (it != null && !Whitelist.isWhitelisted(it.planId)) {
        AppRouter.openMainPageDialog(it)
      }
    }
    mainVm.eventLiveData.observe(this) { event ->
      if (event == MainVM.Event.Reset) {
        ResetHandler.reset(activityContext)
      }
    }
    observeEvents("com.cymevik.aRepayment.newBillAddSuccess") {
      NewBillNotifier.notifyNewBill()
    }
  }

  private fun initListeners() {

  }

  fun submitBillItem(billItem: CalendarBillItem) {
    mainVm.selectBill(billItem)
  }

  fun selectTab(i: Int) {
    this.setStatusBarColor(i)
  }

  fun setRefreshEnabled(b: Boolean) {
    setTranslucentStatus(b)
  }

  override fun onNewIntent(intent: Intent) {
    super.onNewIntent(intent)
    // A relaunch with a new intent always returns the user to the first tab.
    homeBinding.viewPager.setCurrentItem(0)
  }


  private fun refreshTabs() {
    setupTabs()
  }

  private fun setupTabs() {
    val tabItems = ResourceService.getTabItems()
    homeBinding.recyclerView.layoutManager =
      GridLayoutManager(self, tabItems.size, LinearLayoutManager.VERTICAL, false)
    val footerTabAdapter = MainPageFooterTabAdapter(self, tabItems)
    homeBinding.recyclerView.adapter = footerTabAdapter
    tabItems.forEach {
      val message = java.lang.String.format("卡牛首页_底部导航_%s_曝光", it.resourceName)
      EventTracker.trackExposure(message)
    }
    // A click switches pages without animation; the highlight is updated by the page callback, not
    // here.
    footerTabAdapter.mTabClickListener = { pos ->
      homeBinding.viewPager.setCurrentItem(pos, false)
      val message = java.lang.String.format("卡牛首页_底部导航_%s_点击", tabItems[pos].resourceName)
      EventTracker.trackClick(message)
    }

    homeFragmentAdapter = HomeFragmentAdapter(this, tabItems)
    // The limit equals the tab count, so every tab page stays loaded instead of being released as
    // the user switches.
    homeBinding.viewPager.offscreenPageLimit = tabItems.size
    // Swiping is disabled, so pages change only through tab clicks or setCurrentItem.
    homeBinding.viewPager.isUserInputEnabled = false
    homeBinding.viewPager.adapter = homeFragmentAdapter

    pageCallback?.let { homeBinding.viewPager.unregisterOnPageChangeCallback(it) }
    pageCallback = object : ViewPager2.OnPageChangeCallback() {
      override fun onPageSelected(position: Int) {
        TLogger.logDebug("HomeActivity", "onPageSelected: $position")
        // For example, moving from 0 to 2 marks tab 2, clears tab 0 and redraws both rows;
        // reselecting the same page changes nothing.
        if (position != selectedIndex) {
          tabItems[position].isSelected = true
          footerTabAdapter.notifyItemChanged(position)
          if (selectedIndex >= 0) {
            tabItems[selectedIndex].isSelected = false
            footerTabAdapter.notifyItemChanged(selectedIndex)
          }
          // 切换 tab
          val f = homeFragmentAdapter.getFragment(position)
          if (f is ApplyCardAndLoanWebBrowserFragment) {
            f.onTabSwitched()
          }
        }
        selectedIndex = position
      }
    }
    homeBinding.viewPager.registerOnPageChangeCallback(pageCallback!!)
    // The selection is forced by hand below, so the flags stay right whether or not this call
    // fires onPageSelected on the rebuilt pager.
    homeBinding.viewPager.setCurrentItem(0, false)
    selectedIndex = 0
    tabItems.forEachIndexed { i, tab ->
      if (i == 0) {
        if (!tab.isSelected) {
          tab.isSelected = true
          footerTabAdapter.notifyItemChanged(0)
        }
      } else {
        if (tab.isSelected) {
          tab.isSelected = false
          footerTabAdapter.notifyItemChanged(i)
        }
      }
    }
  }

  private val currentFragment: Fragment?
    get() = homeFragmentAdapter.getFragment(homeBinding.viewPager.currentItem)

  /**
   * The back press is consumed by the current page when it has something to undo; otherwise the
   * home launcher opens instead of this screen finishing.
   */
  override fun closeActivity() {
    val h = currentFragment
    if (h is MainCalendarFragment) {
      // A selected calendar bill is cleared first, and the activity stays open.
      if (mainVm.state.value.billItem != null) {
        mainVm.clearState()
        return
      }
    } else
      if (h is CardManagementFragment && h.dismissDialogIfShown()) {
        return
      }
    try {
      if (!isFinishing) {
        AppRouter.openHomeLauncher(this)
      }
    } catch (e: Exception) {
      TLogger.logErrorThrowable("首页", "MyMoneySms", "HomeActivity", e)
      super.closeActivity()
    }

  }

  companion object {
    fun createIntent(context: Context): Intent {
      val intent = Intent(context, HomeActivity::class.java)
      // CLEAR_TOP removes activities stacked above an existing HomeActivity in the task.
      intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP)
      return intent
    }
  }
  override fun onEvent(eventType: String, bundle: Bundle?) {
    super.onEvent(eventType, bundle)
    TLogger.logDebug("HomeActivity", "onChange, eventType: $eventType")
    when (eventType) {
      "com.cymevik.aRepayment.userLoginSuccess" -> {
        // Login and logout are handled the same way: web tab pages reload and resource data is
        // fetched again in the background.
        homeFragmentAdapter.forEachFragment {
          if (it is ApplyCardAndLoanWebBrowserFragment) {
            it.refreshPage()
          }
        }
        ResourceService.loadResourceDataBackground()
      }

      "com.cymevik.aRepayment.userLogoutSuccess" -> {
        homeFragmentAdapter.forEachFragment {
          if (it is ApplyCardAndLoanWebBrowserFragment) {
            it.refreshPage()
          }
        }
        ResourceService.loadResourceDataBackground()
      }

      "com.beltezo.sms.terminalResourceUpdate" -> {
        // Rebuilds the strip, pager and callback from the current tab items and selects the first
        // tab again.
        refreshTabs()
      }
    }
  }
}
