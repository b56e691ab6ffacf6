package com.beltezo.sms.ui.main.fragment

import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.height
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import androidx.fragment.app.Fragment
import androidx.lifecycle.asLiveData
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.withResumed
import com.haibin.calendarview.CalendarView
import com.beltezo.core.web.api.model.response.NewCardVo
import com.beltezo.sms.databinding.LayoutMainCalendarBinding
import com.beltezo.sms.ui.cardmanagement.CardManagementActivity
import com.beltezo.sms.ui.main.HomeActivity
import com.beltezo.sms.ui.web.ApplyCardAndLoanWebBrowserActivity
import com.beltezo.sms.widget.calendar.CustomWeekBar
import java.util.Calendar
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import unnamed.AppTheme
import unnamed.BillImportLauncher
import unnamed.CalendarSession
import unnamed.DateUtil
import unnamed.DisplayUtil
import unnamed.EventTracker
import unnamed.KeyedLaunchedEffect
import unnamed.LoadingIndicator
import unnamed.LoadingMask
import unnamed.LogUtil
import unnamed.OnlineServiceLauncher
import unnamed.PageNavigator
import unnamed.SyncState
import unnamed.ToastUtil
import unnamed.applyTimeMillis
import unnamed.ge0
import unnamed.nd1
import unnamed.observeEvents
import unnamed.wr

class MainCalendarFragment : Fragment() {

    companion object {

        fun newInstance(): Fragment {
            return MainCalendarFragment()
        }
    }

    private var _binding: LayoutMainCalendarBinding? = null
    /**
     * Valid only between onCreateView and onDestroyView; reading it outside that window throws,
     * because _binding is null there.
     */
    private val binding get() = _binding!!

    private var monthMode = false
    private var pageStartTime = System.currentTimeMillis()
    private var firstLoad = true // 第一次加载

    // 是否有需要刷新的数据
    private var pendingRefresh = false

    /**
     * Resolved on first use through nd1.b.
     */
    private val calendarVM: CalendarVM by lazy {
        nd1.b(this, CalendarVM::class, null, null) as CalendarVM
    }

    /**
     * 重置所有数据
     */
    private fun refreshCalendar() {
        binding.calendarView.n()
        calendarVM.refreshData()
        refreshData()
    }

    private fun initUi() {
        // 设置日期
        val localDate = Calendar.getInstance()
        localDate.timeInMillis = DateUtil.now()
        val year = localDate.get(Calendar.YEAR)
        // Calendar.MONTH is zero-based, while the calendar view takes months 1–12.
        binding.calendarView.l(
            year, localDate[Calendar.MONTH] + 1,
            localDate[Calendar.DAY_OF_MONTH]
        )
        // The selectable range runs from 1 January, 100 years back, to 31 December, 100 years
        // ahead; a current year Y gives Y-100 to Y+100.
        binding.calendarView.p(year - 100, 1, 1, year + 100, 12, 31)

        //  日历工具条
        binding.toolbarComposeView.setContent {
            AppTheme {
                // 日历工具栏
                val calendarUiState = calendarVM.uiStateView.collectAsState()
                // Starts from the layout's current state and is flipped in step with every expand
                // or collapse below, so the toggle icon matches the layout.
                val isDimTop = remember { mutableStateOf(binding.calendarLayout.B()) }
                Column(
                    Modifier,
                    verticalArrangement = Arrangement.Top,
                    horizontalAlignment = Alignment.Start
                ) {
                    ToggleCalendarAction(isDimTop.value) {
                        val calendarLayout = binding.calendarLayout
                        if (calendarLayout.B()) {
                            calendarLayout.O()
                        } else {
                            calendarLayout.t()
                        }
                        isDimTop.value = !isDimTop.value
                    }
                    CalendarToolbarContent(calendarVM)
                }
                LaunchedEffect(calendarUiState.value.isExpand) {
                    // firstLoad lets the first isExpand value apply even when the panel is locked.
                    // After that, a locked panel ignores isExpand changes.
                    if (firstLoad || !calendarUiState.value.isPanelLocked) {
                        firstLoad = false
                        if (calendarUiState.value.isExpand) {
                            binding.calendarLayout.t()
                            isDimTop.value = true
                        } else {
                            binding.calendarLayout.O()
                            isDimTop.value = false
                        }
                    }
                }
            }
        }

        // 日历面板内容
        binding.panelComposeView.setContent {
            AppTheme {
                CalendarPanelContent(calendarVM)
            }
        }

        // 顶部欠款卡片
        binding.loanCardComposeView.setContent {
            AppTheme {
                val calendarUiState = calendarVM.uiStateView.collectAsState()
                calendarUiState.value.apiLoanCard?.let { loanCard ->
                    Column(Modifier.height(150.dp)) {
                        // Keyed by the card's hash, so the exposure event is sent once per
                        // distinct card content rather than on every recomposition.
                        KeyedLaunchedEffect(loanCard.hashCode()) {
                            // With no button name the event name ends in a bare underscore.
                            val eventName = "卡牛首页_业务卡片_%s".format(loanCard.button?.buttonName ?: "")
                            EventTracker.expose(eventName).label(loanCard.amountTip).send()
                        }
                        // The 150dp column stays even while collapsed, matching the 150dp top
                        // collapse height set when a loan card exists.
                        if (!calendarUiState.value.isTopCollapsed) {
                            ApiLoanCardContent(calendarVM, loanCard)
                        }
                    }
                }
            }
        }

        //  列表内容
        binding.listComposeView.setContent {
            CalendarListContent()
        }

        // 面板滚动监听
        binding.calendarView.setLayoutScrollListener { }
        binding.calendarView.setOnCalendarSelectListener(object : CalendarView.j {
            override fun a(newCalendar: wr?, isClick: Boolean) {
                newCalendar?.let {
                    calendarVM.selectTime(it)
                    if (isClick) {
                        EventTracker.click("卡牛首页_日期选中")
                            .label(if (monthMode) "月模式" else "周模式").send()
                    }
                }
            }

            override fun b(newCalendar: wr?) {
            }
        })
        binding.calendarView.setOnMonthChangeListener { year, month ->
            LogUtil.debug("CalendarVM", "setOnMonthChangeListener: $year-$month")
            // 根据月视图，重设item高度
            resetCalendarItemHeight(month, year)
            calendarVM.loadMonthData(year, month, true)
        }

        binding.calendarView.setOnViewChangeListener { isMonthView ->
            monthMode = isMonthView
        }

        // 加载状态
        binding.loadingComposeView.setContent {
            AppTheme {
                Box(
                    Modifier.fillMaxSize(),
                    contentAlignment = Alignment.Center
                ) {
                    CalendarStateContent(calendarVM)
                    val calendarUiState = calendarVM.uiStateView.collectAsState()
                    if (calendarUiState.value.isLoading) {
                        LoadingIndicator()
                    }
                }
            }
        }
    }

    private fun openCardApply(cardVo: NewCardVo) {
        // Only card type 4 is handled here. Other types do nothing, and a null or empty jumpUrl
        // shows a toast instead.
        if (cardVo.cardType != null && cardVo.cardType == 4) {
            if (cardVo.jumpUrl.isNullOrEmpty()) {
                ToastUtil.show("暂时无法操作，请稍后再试")
            } else {
                ApplyCardAndLoanWebBrowserActivity
                    .start(requireContext(), cardVo.jumpUrl)
            }
        }
    }

    /**
     * 加载数据
     */
    private fun refreshData() {
        // Until sync is ready, a loading state is shown instead of loading the calendar.
        if (SyncState.isReady()) {
            // 刷新日历
            calendarVM.loadData()
        } else {
            calendarVM.showLoading()
        }
    }

    /**
     * 重新设置item高度
     */
    private fun resetCalendarItemHeight(month: Int, year: Int) {
        // Only the bill lookup runs on this first context. The view is changed inside the
        // withContext block.
        lifecycleScope.launch(ge0.b()) {
            val startCalendar = Calendar.getInstance()
            // Calendar.MONTH is zero-based, so the 1-based month from the listener is reduced by
            // one. The other fields keep the current date and time.
            startCalendar.set(Calendar.MONTH, month - 1)
            startCalendar.set(Calendar.YEAR, year)

            val time = startCalendar.timeInMillis
            val dayStartTime = DateUtil.rangeStart(time)
            val dayEndTime = DateUtil.rangeEnd(time)
            // 逐天查找是否有带卡片账单的日期
            val isCardBill = (dayStartTime..dayEndTime step 86400000L)
                .firstOrNull { calendarVM.getDayCells()[it]?.scheme?.hasCardBill == true }
            val lastRowIsHaveCard = isCardBill != null
            // Cells are 70dp tall when any day in the range has a card bill, otherwise 59dp.
            val itemContentHeight = if (lastRowIsHaveCard) {
                DisplayUtil.dp2px(requireContext(), 70f)
            } else {
                DisplayUtil.dp2px(requireContext(), 59f)
            }
            withContext(ge0.c()) {
                binding.calendarView.setCalendarItemHeight(itemContentHeight)
            }
        }
    }

    private fun subscribeUi() {
        // UI事件订阅
        calendarVM.uiStateView.asLiveData().observe(this) { uiState ->
            binding.scrollLayout.setScrollTop(uiState.scrollTop)
            // 是否包含欠款
            if (uiState.apiLoanCard != null) {
                // This height matches the 150dp loan card column.
                binding.calendarLayout.setTopCollapseHeight(
                    DisplayUtil.dp2px(requireContext(), 150f)
                )
            } else {
                // With no loan card there is nothing above the calendar to collapse.
                binding.calendarLayout.setTopCollapseHeight(0)
            }
            // 周头部颜色
            if (uiState.isTopCollapsed || uiState.apiLoanCard == null) {
                (binding.calendarView.weekBar as CustomWeekBar).setBackgroundGradient()
            } else {
                (binding.calendarView.weekBar as CustomWeekBar).setBackGroundNormal()
            }
            // withResumed suspends until the fragment is RESUMED, so pending items are refreshed
            // only while the page is in front.
            if (uiState.pendingList.isNotEmpty()) {
                lifecycleScope.launch {
                    withResumed {
                        calendarVM.resumeRefresh()
                    }
                }
            }
        }

        // 顶部欠款隐藏监听
        binding.calendarLayout.setOnTopCollapseListener {
            calendarVM.setShowRepayGuide(it)
        }

        // 日历分组数据更新后刷新标记
        calendarVM.setOnGroupDataChanged { groupData ->
            val schemeMap = groupData.map { entry ->
                val calendar = wr()
                calendar.applyTimeMillis(entry.key)
                val scheme = wr.a()
                scheme.b(entry.value.scheme)
                calendar.a(scheme)
                // The map is keyed by the calendar's string form.
                calendar.toString() to calendar
            }.toMap()
            binding.calendarView.f(schemeMap)
            val selectedCalendar = binding.calendarView.selectedCalendar
            // g() is the month and m() the year, matching the (month, year) order of
            // resetCalendarItemHeight.
            resetCalendarItemHeight(selectedCalendar.g(), selectedCalendar.m())
        }

        // 事件订阅
        calendarVM.eventLiveData.observe(this) { event ->
            when (event) {
                is CalendarVM.CalendarEvent.NavCardDetail -> {
                    // Type 4 cards open the apply page rather than card detail.
                    if (event.cardType == 4) {
                        openCardApply(event.newCardVo)
                    } else {
                        PageNavigator.openCardDetail(
                            requireContext(),
                            event.cardId,
                            event.cardType,
                            event.newCardVo
                        )
                    }
                }
                is CalendarVM.CalendarEvent.NavBillImport ->{
                    BillImportLauncher.open(
                        requireContext(),
                        event.cardVo
                    )
                }
                is CalendarVM.CalendarEvent.NavAddBill -> {
                    // Card types other than 1, 2 and 3 open nothing.
                    when (event.cardType) {
                        1 -> PageNavigator.openAddBill(requireContext())
                        2 -> PageNavigator.openAddBillWithMode(requireContext(), 1)
                        3 -> PageNavigator.openAddBillWithSource(requireContext(), 6)
                    }
                }

                CalendarVM.CalendarEvent.Reset -> {
                    PageNavigator.openReset(requireContext())
                }

                CalendarVM.CalendarEvent.Refresh -> {
                    // Refresh is handled as a back press on the host activity.
                    requireActivity().onBackPressed()
                }

                CalendarVM.CalendarEvent.ClickEvent -> {
                    PageNavigator.openClickTarget(requireContext())
                }

                CalendarVM.CalendarEvent.OpenSearch -> {
                    PageNavigator.openSearch(requireContext())
                }

                is CalendarVM.CalendarEvent.StartRepay -> {
                    val billItem = event.billItem
                    if (billItem.cardVo.cardType == 4) {
                        openCardApply(billItem.cardVo)
                    } else {
                        val mainActivity = requireActivity()
                        // Only a HomeActivity host handles the selected bill; other hosts ignore
                        // it.
                        if (mainActivity is HomeActivity) {
                            mainActivity.onCalendarBillSelected(billItem)
                        }
                    }
                }
                // The Loading event opens card management.
                CalendarVM.CalendarEvent.Loading ->{
                    startActivity(
                        Intent(
                            requireContext(),
                            CardManagementActivity::class.java
                        )
                    )
                }
                is CalendarVM.CalendarEvent.CalendarSelect -> {
                    val calendar = event.calendar
                    // When p() is true the view calls n() instead of scrolling to the event's
                    // date.
                    if (calendar.p()) {
                        binding.calendarView.n()
                    } else {
                        val year = calendar.m()
                        val month = calendar.g()
                        val day = calendar.e()
                        binding.calendarView.l(year, month, day)
                    }
                    LogUtil.debug("CalendarVM", "scrollToCalendar->>>$calendar")
                }
                is CalendarVM.CalendarEvent.NavOnlineService ->{
                    OnlineServiceLauncher.open(requireContext(), event.config)
                }


                is CalendarVM.CalendarEvent.NavLoanDetail ->{
                    ApplyCardAndLoanWebBrowserActivity
                        .start(requireContext(), event.url)
                }
            }
        }

        // 数据变更需要重新加载数据
        observeEvents(
            arrayOf(
                "com.beltezo.sms.cardRestoreSuccess",
                "com.beltezo.sms.billUpdateSuccess",
                "com.beltezo.sms.newBillAddSuccess",
                "com.beltezo.sms.newCardDeleteSuccess",
                "com.beltezo.sms.newBillImportFinished"
            )
        ) {
            // Any of these data changes clears the view model state so the calendar reloads.
            calendarVM.clearState()
        }

        // 网络恢复
        observeEvents(arrayOf("networkAvailable")) {
            // State is cleared on network return only if a disconnect was seen earlier.
            if (pendingRefresh) {
                calendarVM.clearState()
            }
        }

        // 网络断开
        observeEvents(arrayOf("networkUnAvailable")) {
            pendingRefresh = true
        }

        // 登录退出
        observeEvents(arrayOf("com.beltezo.userLogoutSuccess")) {
            // 设置loading显示
            LoadingMask.setVisible(true)
            binding.calendarView.g()
            // The session is cleared before refreshCalendar so the reload does not use the
            // logged-out user's data.
            CalendarSession.clear()
            refreshCalendar()
            // Resetting firstLoad lets the next isExpand value apply even if the panel is locked.
            firstLoad = true
        }

        observeEvents(arrayOf("com.beltezo.userLoginSuccess")) {
            // 设置loading显示
            LoadingMask.setVisible(true)
            refreshCalendar()
            // Resetting firstLoad lets the next isExpand value apply even if the panel is locked.
            firstLoad = true
        }

        // apiLoanCard 动态更新
        observeEvents(arrayOf("com.beltezo.sms.apiLoanCardUpdate")) {
            calendarVM.refreshFilter()
        }

        // 消息刷新
        observeEvents(arrayOf("com.beltezo.updateMessage")) {
            calendarVM.refreshUnreadMessageCount()
        }

        // 借款计划引导完成
        observeEvents(arrayOf("com.beltezo.sms.loanPlanGuideFinish")) {
            // Selecting today follows the end of the loan plan guide.
            calendarVM.selectToday()
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?
    ): View? {
        _binding = LayoutMainCalendarBinding.inflate(inflater, container, false)
        return _binding?.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Drops the view reference so the destroyed view hierarchy is not held while the fragment
        // lives on.
        _binding = null
    }

    override fun onResume() {
        super.onResume()
        calendarVM.refreshUnreadMessageCount()
        pageStartTime = System.currentTimeMillis()
        // Posted so the status bar style is applied after the current frame's work.
        binding.root.post(::applyStatusBar)
        // 日期变化时重置今日
        if (binding.calendarView.curDay != DateUtil.dayOfMonth(System.currentTimeMillis())) {
            calendarVM.clearState()
            binding.calendarView.s()
        }
        // 触发重新计算高度
        binding.calendarLayout.postInvalidate()
        // Forces the layout to re-measure, since the collapse height may have changed while away.
        binding.calendarLayout.requestLayout()
    }

    override fun onStop() {
        super.onStop()
        // 页面停留时长埋点
        EventTracker.leave("卡牛首页_离开").duration(System.currentTimeMillis() - pageStartTime).send()
    }

    // 设置状态栏样式
    private fun applyStatusBar() {
        DisplayUtil.setStatusBar(requireActivity(), true, true)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        initUi()
        subscribeUi()
        // Listeners and observers are set up before the first load so they receive its results.
        refreshCalendar()
        EventTracker.view("卡牛首页_浏览")
    }
}
