/*
 * Shows a month or week calendar around a CalendarView, with a header, collapse bar, bill list,
 * dialog and loading overlay built in Compose, all driven by one CalendarVM. onViewCreated wires
 * the views and listeners in initUi, then subscribes to state, one-shot actions and app-wide
 * broadcast events in subscribeUi, then loads data through refreshCalendar. Date selection and
 * month changes go to the view model. The view model sends grouped day data back through
 * onCalendarChanged, which becomes the calendar's marks and sets a new row height. The binding,
 * and so all view work, is valid only between onCreateView and onDestroyView.
 */
package com.cymevik.aRepayment.ui.main.fragment

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.material.CircularProgressIndicator
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.fragment.app.Fragment
import androidx.lifecycle.asLiveData
import androidx.lifecycle.lifecycleScope
import com.haibin.calendarview.CalendarView
import com.cymevik.aRepayment.core.web.api.model.response.NewCardVo
import com.cymevik.aRepayment.databinding.LayoutMainCalendarBinding
import com.cymevik.aRepayment.ui.main.HomeActivity
import com.cymevik.aRepayment.ui.web.ApplyCardAndLoanWebBrowserActivity
import com.cymevik.aRepayment.widget.calendar.CustomWeekBar
import java.util.Calendar
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import unnamed.AppTheme
import unnamed.AppDispatchers
import unnamed.AppRouter
import unnamed.CalendarUtil
import unnamed.DateUtil
import unnamed.DisplayUtils
import unnamed.EventTracker
import unnamed.LogUtil
import unnamed.OnlineServiceHelper
import unnamed.StatusBarUtil
import unnamed.ToastUtil
import unnamed.ViewModelResolver
import unnamed.observeEvents
import com.haibin.calendarview.Calendar as CalendarDate

class MainCalendarFragment : Fragment() {

    companion object FACTORY {

        /**
         * Takes no arguments, so a new fragment is built with no bundle.
         */
        fun newInstance(): Fragment {
            return MainCalendarFragment()
        }
    }

    private var _binding: LayoutMainCalendarBinding? = null
    /**
     * Non-null view of _binding; it throws when read before onCreateView or after onDestroyView.
     */
    private val binding get() = _binding!!

    /**
     * Updated by the view-change listener and read only to label the date-click tracking event.
     */
    private var monthMode = false
    /**
     * Reset on every onResume, so the leave event in onStop reports the time since the page was
     * last resumed.
     */
    private var pageStartTime = System.currentTimeMillis()

    // 是否有需要刷新的数据
    private var pendingRefresh = false

    /**
     * Resolved on first use through ViewModelResolver.getViewModel.
     */
    private val calendarVM: CalendarVM by lazy {
        ViewModelResolver.getViewModel(this, CalendarVM::class, null, null)
    }

    /**
     * 重置所有数据
     */
    private fun refreshCalendar() {
        // Goes back to today, drops the view model's data and loads again, which gives the state
        // the page first opens with; refreshData only calls loadData.
        binding.calendarView.scrollToCurrent()
        calendarVM.clearData()
        refreshData()
    }

    private fun initUi() {
        // 设置日期
        val localDate = Calendar.getInstance()
        localDate.timeInMillis = System.currentTimeMillis()
        val year = localDate.get(Calendar.YEAR)
        // Calendar.MONTH is zero-based, but the calendar view takes a 1-based month, so 1 is
        // added.
        binding.calendarView.scrollToCalendar(
            year, localDate[Calendar.MONTH] + 1,
            localDate[Calendar.DAY_OF_MONTH]
        )
        // For a current year Y, the view accepts days from 1 January of Y−100 through 31 December
        // of Y+100.
        binding.calendarView.setRange(year - 100, 1, 1, year + 100, 12, 31)

        //  日历头部
        binding.headerCompose.setContent {
            AppTheme {
                CalendarHeader(calendarVM)
            }
        }

        //  日历展开收起
        binding.weekBarCompose.setContent {
            AppTheme {
                // Kept in Compose state so that CalendarBottom recomposes when the click below
                // flips it; it starts from the layout's expand state at first composition.
                val isDimTop = remember { mutableStateOf(binding.calendarLayout.isExpand) }
                CalendarBottom(isDimTop.value) {
                    val calendarLayout = binding.calendarLayout
                    // Toggles the layout, then flips the flag so the bar matches the new state.
                    if (calendarLayout.isExpand) {
                        calendarLayout.shrink()
                    } else {
                        calendarLayout.expand()
                    }
                    isDimTop.value = !isDimTop.value
                }
            }
        }

        //  列表内容
        binding.footerCompose.setContent {
            AppTheme {
                MainBottomContent(calendarVM)
            }
        }

        // 账单金额弹窗
        binding.overlayCompose.setContent {
            AppTheme {
                DialogContent(calendarVM)
            }
        }

        // A null date is ignored; the tracking event is sent only for user clicks, not for
        // selections made by scrolling in code.
        binding.calendarView.setOnCalendarSelectListener(object : CalendarView.OnCalendarSelectListener {
            override fun onCalendarSelect(newCalendar: CalendarDate?, isClick: Boolean) {
                newCalendar?.let {
                    calendarVM.onCalendarSelect(it)
                    if (isClick) {
                        EventTracker.click("卡牛首页_日期选中")
                            .label(if (monthMode) "月模式" else "周模式").send()
                    }
                }
            }

            override fun onCalendarOutOfRange(newCalendar: CalendarDate?) {
            }
        })
        // The listener passes a 1-based month, which resetCalendarItemHeight and loadMonthData
        // both take as is; the demo flag is read from the current UI state at the time of the
        // change.
        binding.calendarView.setOnMonthChangeListener { year, month ->
            LogUtil.debug("CalendarVM", "setOnMonthChangeListener: $year-$month")
            // 根据月视图，重设item高度
            resetCalendarItemHeight(month, year)
            calendarVM.loadMonthData(year, month, calendarVM.uiState.value.isDemoCard)
        }

        // Only records the mode for the click label; nothing else depends on it.
        binding.calendarView.setOnViewChangeListener { isMonthView ->
            monthMode = isMonthView
        }

        // 加载状态
        binding.bottomCompose.setContent {
            AppTheme {
                val calendarUiState = calendarVM.uiState.collectAsState()
                // The spinner covers the page only while loading is true; otherwise this
                // composition draws nothing.
                if (calendarUiState.value.loading) {
                    Box(
                        Modifier.fillMaxSize(),
                        contentAlignment = Alignment.Center
                    ) {
                        CircularProgressIndicator()
                    }
                }
            }
        }
    }

    private fun openCardApply(cardVo: NewCardVo) {
        // Only card type 4 does anything here; any other type, including null, returns without
        // action, and an empty URL shows a toast instead.
        if (cardVo.cardType != null && cardVo.cardType == 4) {
            if (cardVo.jumpUrl.isNullOrEmpty()) {
                ToastUtil.show("暂时无法操作，请稍后再试")
            } else {
                ApplyCardAndLoanWebBrowserActivity
                    .launchUrlInNewTask(requireContext(), cardVo.jumpUrl)
            }
        }
    }

    /**
     * 加载数据
     */
    private fun refreshData() {
        // 刷新日历
        calendarVM.loadData()
    }

    /**
     * 重新设置item高度
     */
    private fun resetCalendarItemHeight(month: Int, year: Int) {
        // Only the bill lookup runs on this first context. The view is changed inside the
        // withContext block; the view's scope ends the work when the view is destroyed.
        viewLifecycleOwner.lifecycleScope.launch(AppDispatchers.ioContext) {
            val startCalendar = Calendar.getInstance()
            // Calendar.MONTH is zero-based, so the 1-based month from the listener is reduced by
            // one. The day is set to the 1st first, so a day the month lacks (the 31st of a 30-day
            // month) doesn't roll it into the next month. The other fields keep the current time.
            startCalendar.set(Calendar.DAY_OF_MONTH, 1)
            startCalendar.set(Calendar.MONTH, month - 1)
            startCalendar.set(Calendar.YEAR, year)

            // Because the day was set to the 1st, this is the month's first day at the current
            // time of day; DateUtil then takes the first millisecond of that month.
            val time = startCalendar.timeInMillis
            val dayStartTime = DateUtil.getFirstDayOfMonthMillis(time)
            val dayEndTime = DateUtil.getLastMillisOfMonth(year, month - 1)
            // 逐天查找是否有带卡片账单的日期
            val isCardBill = (dayStartTime..dayEndTime step 86400000L)
                .firstOrNull { calendarVM.billGroupCache[it]?.billList?.isNotEmpty() == true }
            // Walks from the month's start in one-day steps (86400000 ms) and stops at the first
            // day whose cached bill group has a non-empty bill list; a 30-day month checks at most
            // 30 keys. A day is found only where a cache key equals the month start plus whole
            // days.
            val lastRowIsHaveCard = isCardBill != null
            // Rows are 70dp tall when some day in the month has bills and 59dp otherwise; the
            // pixel value depends on the screen density.
            val itemContentHeight = if (lastRowIsHaveCard) {
                DisplayUtils.dpToPx(requireContext(), 70f)
            } else {
                DisplayUtils.dpToPx(requireContext(), 59f)
            }
            // The height is set on the main dispatcher because the view may only be changed there.
            withContext(AppDispatchers.mainContext) {
                binding.calendarView.setCalendarItemHeight(itemContentHeight)
            }
        }
    }

    /**
     * The state observer and the action observer are tied to viewLifecycleOwner, so they stop with
     * the view. onCalendarChanged is a plain callback and is cleared in onDestroyView.
     */
    private fun subscribeUi() {
        // UI事件订阅
        calendarVM.uiState.asLiveData().observe(viewLifecycleOwner) { uiState ->
            binding.composeContainer.isScrollTop = uiState.contentIsScrollTop
            // 周头部颜色
            if (uiState.isLoanCardCollapsed || uiState.loanCardData == null) {
                (binding.calendarView.weekBar as CustomWeekBar).setBackgroundGradient()
            } else {
                (binding.calendarView.weekBar as CustomWeekBar).setBackGroundNormal()
            }
        }

        // 日历分组数据更新后刷新标记
        calendarVM.onCalendarChanged = { groupData ->
            val schemeMap = groupData.map { entry ->
                val calendar = CalendarDate()
                // Each group key is turned into a calendar day, and that group's calendarItemData
                // is attached to it as the scheme object.
                CalendarUtil.setTime(calendar, entry.key)
                val scheme = CalendarDate.Scheme()
                scheme.obj = entry.value.calendarItemData
                calendar.addScheme(scheme)
                // The map is keyed by the date's string form, as setSchemeDate expects.
                calendar.toString() to calendar
            }.toMap()
            binding.calendarView.setSchemeDate(schemeMap)
            val selectedCalendar = binding.calendarView.selectedCalendar
            resetCalendarItemHeight(selectedCalendar.month, selectedCalendar.year)
        }

        // 事件订阅
        calendarVM.event.observe(viewLifecycleOwner) { event ->
            when (event) {
                is CalendarVM.CalendarAction.NavCardDetail -> {
                    // Type 4 goes to the web apply page instead of the card detail screen.
                    if (event.cardType == 4) {
                        openCardApply(event.newCardVo)
                    } else {
                        AppRouter.navigateNewCardDetail(
                            requireContext(),
                            event.cardId,
                            event.cardType,
                            event.newCardVo
                        )
                    }
                }
                is CalendarVM.CalendarAction.NavAddBill -> {
                    // Types 1, 2 and 3 open their own reminder editor; any other type does
                    // nothing.
                    when (event.cardType) {
                        1 -> AppRouter.openAddOrEditCreditRemind(requireContext())
                        2 -> AppRouter.openAddOrEditLoanRemind(requireContext(), 1)
                        3 -> AppRouter.openAddOrEditLifeRemind(requireContext(), 6)
                    }
                }

                CalendarVM.CalendarAction.OpenHome -> {
                    AppRouter.openAddBillHome(requireContext())
                }

                CalendarVM.CalendarAction.OpenMessages -> {
                    AppRouter.openMessageCenter(requireContext())
                }

                CalendarVM.CalendarAction.OpenProfile -> {
                    AppRouter.openPersonalCenter(requireContext())
                }

                CalendarVM.CalendarAction.RefreshEvent -> {
                    refreshCalendar()
                }

                CalendarVM.CalendarAction.ClosePage -> {
                    requireActivity().finish()
                }

                // Nothing on this page dispatches these two.
                CalendarVM.CalendarAction.OpenSettings, is CalendarVM.CalendarAction.NavAddLoan -> {
                }

                is CalendarVM.CalendarAction.StartRepay -> {
                    val billItem = event.billItem
                    // Type 4 goes to the apply page; for other types the bill reaches repayment
                    // only when the host activity is HomeActivity, and otherwise nothing happens.
                    if (billItem.cardVo.cardType == 4) {
                        openCardApply(billItem.cardVo)
                    } else {
                        val mainActivity = requireActivity()
                        if (mainActivity is HomeActivity) {
                            mainActivity.submitBillItem(billItem)
                        }
                    }
                }
                is CalendarVM.CalendarAction.CalendarSelect -> {
                    val calendar = event.calendar
                    // Today scrolls back to the current date instead of to the event's date.
                    if (calendar.isCurrentDay) {
                        binding.calendarView.scrollToCurrent()
                    } else {
                        val year = calendar.year
                        val month = calendar.month
                        val day = calendar.day
                        binding.calendarView.scrollToCalendar(year, month, day)
                    }
                    LogUtil.debug("CalendarVM", "scrollToCalendar->>>$calendar")
                }
                is CalendarVM.CalendarAction.NavOnlineService ->{
                    OnlineServiceHelper.openOnlineService(requireContext(), event.config)
                }


                is CalendarVM.CalendarAction.NavWeb ->{
                    ApplyCardAndLoanWebBrowserActivity
                        .launchUrlInNewTask(requireContext(), event.url)
                }

                is CalendarVM.CalendarAction.NavLoanPlanGuide -> {
                    // Passes the bill, its top padding, the fixed value 1 and the card's
                    // showBillName straight to the guide screen.
                    AppRouter.openLoanPlanGuide(requireContext(), event.billItem, event.topPadding, 1, event.billItem.cardVo.showBillName)
                }
            }
        }

        // 数据变更需要重新加载数据
        viewLifecycleOwner.observeEvents(
            arrayOf(
                "com.cymevik.aRepayment.cardRestoreSuccess",
                "com.cymevik.aRepayment.billUpdateSuccess",
                "com.cymevik.aRepayment.newBillAddSuccess",
                "com.cymevik.aRepayment.newCardDeleteSuccess",
                "com.cymevik.aRepayment.newBillImportFinished"
            )
        ) {
            // Any of these data changes reloads the month shown.
            calendarVM.updateCurrentMonthDta()
        }

        // 网络恢复
        viewLifecycleOwner.observeEvents(arrayOf("com.cymevik.aRepayment.networkAvailable")) {
            // Reloads the month only after a network-loss event has set pendingRefresh.
            if (pendingRefresh) {
                calendarVM.updateCurrentMonthDta()
            }
        }

        // 网络断开
        viewLifecycleOwner.observeEvents(arrayOf("com.cymevik.aRepayment.networkUnAvailable")) {
            pendingRefresh = true
        }

        // 登录退出
        viewLifecycleOwner.observeEvents(arrayOf("com.cymevik.aRepayment.userLogoutSuccess")) {
            // Removes the day marks before the reset, so marks loaded for the logged-out user are
            // not left on screen while the new data loads.
            binding.calendarView.clearSchemeDate()
            refreshCalendar()
        }

        viewLifecycleOwner.observeEvents(arrayOf("com.cymevik.aRepayment.userLoginSuccess")) {
            refreshCalendar()
        }

        // apiLoanCard 动态更新
        viewLifecycleOwner.observeEvents(arrayOf("com.cymevik.aRepayment.apiLoanCardUpdate")) {
            // Reloads only the loan card config, not the calendar data.
            calendarVM.loadLoanCardConfig()
        }

        // 消息刷新
        viewLifecycleOwner.observeEvents(arrayOf("com.cymevik.aRepayment.updateMessage")) {
            calendarVM.refreshUnreadMessageCount()
        }

        // 借款计划引导完成
        viewLifecycleOwner.observeEvents(arrayOf("com.cymevik.aRepayment.loanPlanGuideFinish")) {
            // Sent when the loan plan guide opened from NavLoanPlanGuide finishes; the view model
            // selects today.
            calendarVM.selectToday()
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?
    ): View? {
        // attachToParent is false because the fragment manager adds the returned view to the
        // container itself.
        _binding = LayoutMainCalendarBinding.inflate(inflater, container, false)
        return _binding?.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Drops the view reference so the destroyed view hierarchy is not held while the fragment
        // lives on, and the view model's callback that draws on it (set again by subscribeUi).
        _binding = null
        calendarVM.onCalendarChanged = null
    }

    override fun onResume() {
        super.onResume()
        calendarVM.refreshUnreadMessageCount()
        pageStartTime = System.currentTimeMillis()
        // Posted so that the style is applied after the view's pending layout; applyStatusBar
        // returns early when the fragment has no activity by then.
        binding.root.post(::applyStatusBar)
        // 日期变化时重置今日
        if (binding.calendarView.curDay != DateUtil.getDayOfMonth(System.currentTimeMillis())) {
            // Only the day of the month is compared. If it differs from the calendar's current
            // day, as after the page stays paused past midnight, the cached data is cleared and
            // the calendar's today is moved.
            calendarVM.clearData()
            binding.calendarView.updateCurrentDate()
        }
        // 触发重新计算高度
        binding.calendarLayout.postInvalidate()
        // postInvalidate and requestLayout make the calendar layout redraw and measure again, so
        // its height is worked out anew on every resume.
        binding.calendarLayout.requestLayout()
    }

    override fun onStop() {
        super.onStop()
        // 页面停留时长埋点
        EventTracker.trackLeave("卡牛首页_离开").duration(System.currentTimeMillis() - pageStartTime).send()
    }

    // 设置状态栏样式
    private fun applyStatusBar() {
        // The post can run after the fragment was replaced and left its activity.
        StatusBarUtil.setStatusBarStyle(activity ?: return, true, true)
    }

    /**
     * The order matters: listeners exist before any data arrives, and subscribeUi sets
     * onCalendarChanged before refreshCalendar starts loading, so the first results reach the
     * calendar.
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        initUi()
        subscribeUi()
        refreshCalendar()
        EventTracker.view("卡牛首页_浏览")
    }
}
