/*
 * Builds a month-by-month bill calendar from fetched card data and exposes it as a StateFlow of UI
 * state, a LiveData of one-shot events, and a per-month day map forwarded to a callback. Loading
 * starts by checking that the user has cards, fetches a month range on the IO dispatcher, then
 * rebuilds day cells on the main dispatcher. Each rebuild caches the month's day list under its
 * start time, so that selectTime can swap lists without refetching. The loan-plan guide and the
 * filter tags share the guideItem state: a found guide clears the tags, and the tags are not
 * refreshed while a guide is shown.
 */
package com.beltezo.sms.ui.main.fragment

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.Observer
import com.fenritra.base.model.adv.AdOperationInfo
import com.beltezo.core.web.api.ApiLoanCardData
import com.beltezo.core.web.api.model.response.NewCardVo
import com.beltezo.sms.ui.carddetail.vm.BaseBillUpdateVM
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.withContext
import unnamed.AnalyticsTracker
import unnamed.AppLog
import unnamed.CacheKeyBuilder
import unnamed.CalendarDate
import unnamed.CalendarDateUtils
import unnamed.CalendarDay
import unnamed.CardIdCodec
import unnamed.DateUtils
import unnamed.DayCell
import unnamed.DayColor
import unnamed.FilterRepository
import unnamed.LoanPlanConfig
import unnamed.MoneyFormatter
import unnamed.UserSession
import java.math.BigDecimal
import java.util.Calendar

class CalendarVM : BaseBillUpdateVM() {
    private val _uiState = MutableStateFlow(CalendarUiState())
    val uiStateView: StateFlow<CalendarUiState> = _uiState
    val eventLiveData = MutableLiveData<CalendarEvent>()
    /**
     * Carries each rebuilt month's full day map, including filler days, to daysObserver.
     */
    private val monthDaysLive = MutableLiveData<MutableMap<Long, CalendarDay>>()

    companion object {
        // Month is zero-based, as Calendar expects, and the result is midnight on day one in the
        // device's default time zone.
        fun getMonthStartMillis(year: Int, month: Int) = Calendar.getInstance()
            .apply {
                set(year, month, 1, 0, 0, 0)
                set(Calendar.MILLISECOND, 0)
            }
            .timeInMillis

        // Compares year and month in the default time zone, so two instants in the same calendar
        // month always match whatever their day or hour.
        private fun isSameMonth(time1: Long, time2: Long): Boolean {
            val cal1 = Calendar.getInstance().apply { timeInMillis = time1 }
            val cal2 = Calendar.getInstance().apply { timeInMillis = time2 }
            return (cal1.get(Calendar.YEAR) == cal2.get(Calendar.YEAR)
                    && cal1.get(Calendar.MONTH) == cal2.get(Calendar.MONTH))
        }
    }

    // 月份卡片缓存
    private val billItemsByDay = mutableMapOf<Long, List<CalendarDay>>()
    /**
     * Gathers day cells from every rebuilt month; the code shown only adds or overwrites entries
     * and never removes them.
     */
    val dayCells = mutableMapOf<Long, CalendarDay>()
    var daysChangedCallback: ((Map<Long, CalendarDay>) -> Unit)? = null
    /**
     * Passes every posted month map on to daysChangedCallback, if one is set.
     */
    private val daysObserver = object : Observer<MutableMap<Long, CalendarDay>> {
        override fun onChanged(value: MutableMap<Long, CalendarDay>) {
            daysChangedCallback?.invoke(value)
        }
    }

    init {
        // This is an observeForever registration, so it has no lifecycle owner; onCleared must
        // remove it.
        monthDaysLive.observeForever(daysObserver)
    }

    private val guideMutex = kotlinx.coroutines.sync.Mutex()
    private val loadMutex = kotlinx.coroutines.sync.Mutex()

    /**
     * Turns cards into per-day cells for the range from..to. The result is published to
     * monthDaysLive and both caches, and it is pushed into the UI state when the range is the
     * selected month.
     */
    private fun rebuildCalendarDays(
        cards: List<NewCardVo>?, from: Long, to: Long, isCalc7DayRepay: Boolean
    ) {
        val items = ArrayList<CalendarBillItem>()
        // Each card is copied with an encoded id before grouping; a null cardId gives an empty
        // string.
        cards?.map {
            it.copy(encryptedCardId = it.cardId?.let { id -> CardIdCodec.encode(id.toString()) } ?: "")
        }?.forEach { card ->
            card.billList?.forEach { bill ->
                // 优先处理还款
                bill.paymentDueDate?.toLongOrNull()?.let {
                    // Any bill with a date in range requires a non-null cardType, because of the
                    // !! here.
                    if (it in from..to) {  // 添加时间范围过滤
                        items.add(CalendarBillItem(card, true, bill, card.cardType!!, DateUtils.startOfDay(it)))
                    }
                }
                // 再处理出账，当同一天有还款的时候先显示还款
                bill.billDate?.toLongOrNull()?.let {
                    if (it in from..to) {  // 添加时间范围过滤
                        items.add(CalendarBillItem(card, false, bill, card.cardType!!, DateUtils.startOfDay(it)))
                    }
                }
            }
        }
        // groupBy keeps insertion order, and the repayment item of a bill is added before its
        // billing item, so on a shared day repayments come first.
        val map = items.groupBy { it.day }
        val monthDays = map.map { (day, billsItems) ->
            var billTitle = ""
            var repayTitle = ""
            var repayCardBillCount = 0
            // This flag is true only for days before today's start. For example, yesterday counts
            // as past, while today and later days do not.
            var todayBillOut = false  // 是否为今天之前的日期
            var isFutureBill = false
            var totalRepayMoney = BigDecimal.ZERO
            var totalOverdueRepayMoney = BigDecimal.ZERO
            var totalBillMoney = BigDecimal.ZERO
            var allBillMoneyKnown = true
            // Starts true, so a day with only billing dates counts as fully repaid and gets empty
            // repayment text.
            var allRepay = true
            var hasRepayDay = false
            var hasBillDay = false
            val bills = billsItems
            // A day is past only when it is strictly before today's start; today itself counts as
            // not yet past.
            if (day < DateUtils.startOfDay(System.currentTimeMillis())) {
                todayBillOut = true
            }
            for (tempStatus in bills) {
                if (tempStatus.isRepayment) {
                    hasRepayDay = true
                    repayCardBillCount++
                    if (tempStatus.bill.hasRepayMoney != null) {
                        totalRepayMoney = totalRepayMoney.add(tempStatus.bill.hasRepayMoney)
                    }
                    if (!tempStatus.bill.isRepaid) {
                        // 如果账单没有还完， 则判断状态是否还是逾期
                        if (tempStatus.bill.leftRepayMoney == null) {
                            // 金额为空则是以前的逾期，待优化
                            isFutureBill = true
                            // An unpaid bill with no remaining amount sets isFutureBill. That flag
                            // then wins over the overdue sum when the tip text is chosen.
                            allRepay = false
                        } else {
                            // 存在实际的逾期账单
                            allRepay = false
                            totalOverdueRepayMoney =
                                totalOverdueRepayMoney.add(tempStatus.bill.leftRepayMoney)
                        }
                    }
                } else {
                    hasBillDay = true
                    // Unknown amounts are skipped in the sum but clear allBillMoneyKnown. This
                    // hides the amount on the whole day even if other bills are known.
                    if (tempStatus.bill.isKnownBillMoney) {
                        totalBillMoney = totalBillMoney.add(tempStatus.bill.billMoney)
                    } else {
                        // 账单金额未知
                        allBillMoneyKnown = false
                    }
                }
            }
            if (hasBillDay) {
                billTitle = "账单日"
                // 已经出账且金额已知时显示出账金额
                if (allBillMoneyKnown && todayBillOut) {
                    // The billed amount replaces the generic billing-day title only on past days
                    // where every bill amount is known.
                    billTitle = "出账" + MoneyFormatter.format(totalBillMoney)
                }
            }
            if (hasRepayDay) {
                if (allRepay) {
                    // 全部还清
                    repayTitle = "已结清"
                } else {
                    // A partly paid day shows the paid amount; when nothing is paid, repayTitle
                    // stays empty.
                    if (totalRepayMoney > BigDecimal.ZERO) {
                        // 已还金额
                        repayTitle = "已还" + MoneyFormatter.format(
                            totalRepayMoney
                        )
                    }
                }
            }

            // 日期颜色
            val dayColor = if (todayBillOut) {
                // For past days: no repayment gives the bill colour, all paid gives the repay
                // colour, and anything unpaid gives the overdue colour. Future repayment days
                // always take the repay colour.
                if (!hasRepayDay) {
                    DayColor.BILL_DAY_COLOR
                } else if (allRepay) {
                    DayColor.REPAY_DAY_COLOR
                } else {
                    DayColor.OVERDUE_DAY_COLOR
                }
            } else if (hasRepayDay) {
                // 有可能是还款日，也有可能是逾期
                DayColor.REPAY_DAY_COLOR
            } else {
                DayColor.BILL_DAY_COLOR
            }

            // 构建单元格标题数据
            val cellDay = if (todayBillOut) {
                // For a past day, the overdue text is passed by position. It is empty when all
                // bills are repaid, the suspected-overdue text when an amount is missing, and
                // otherwise the overdue label with the summed remaining amount.
                DayCell(
                    dayColor,
                    if (allRepay) {
                        // 结清状态的cell不用再设置这些值
                        ""
                    } else if (isFutureBill) {
                        "疑似逾期"
                    } else {
                        "逾期" + MoneyFormatter
                            .format(totalOverdueRepayMoney)
                    },
                    billTitle, repayTitle
                )

            } else {
                // For a future day, the unpaid text reads as a repayment-day label or an unpaid
                // amount. This cell also carries the overdue total and the count of repayment
                // bills.
                DayCell(
                    dayColor,
                    billTitle = billTitle,
                    repayTitle = repayTitle,
                    repayTip = if (allRepay) {
                        ""
                    } else if (isFutureBill) {
                        "还款日"
                    } else {
                        "未还" + MoneyFormatter.format(totalOverdueRepayMoney)
                    },
                    totalOverdueRepayMoney = totalOverdueRepayMoney,
                    repayCardBillCount = repayCardBillCount
                )
            }
            day to CalendarDay(
                bills,
                cellDay,
                day,
                DateUtils.isWeekend(day)
            )
        }.toMap().toMutableMap()
        // This is checked before filler days are added, so it reflects only days that have bills.
        val hasCards = monthDays.isNotEmpty()
        // This list is taken before filling, so dayItems and the month cache hold only days with
        // bills, sorted by day.
        val monthMap = monthDays.map { it.value }.sortedBy { it.day }.toMutableList()
        // 补齐没有账单的日期
        val dayMillis = 86400000L
        // Steps one 24-hour day at a time from the month start to the end. Days without bills get
        // an empty CalendarDay, so the posted map covers the whole range.
        for (day in (from..to step dayMillis)) {
            if (day !in monthDays) {
                monthDays[day] = CalendarDay(day = day)
            }
        }
        // 发布分月结果
        monthDaysLive.postValue(monthDays)
        // 添加缓存
        billItemsByDay[from] = monthMap
        dayCells.putAll(monthDays)
        // 已经加载完成刷新列表
        var total = monthMap
        // Only a rebuild for the selected month changes the visible list. Other months are cached
        // and wait for selectTime.
        if (isSameMonth(from, uiStateView.value.selectedTime)) {
            // selectedTime is moved forward by 1 ms so that the new state never equals the old
            // one, since StateFlow drops equal values. A day start set by selectTime stays within
            // the same day.
            _uiState.update {
                it.copy(
                    selectedTime = it.selectedTime + 1,
                    dayItems = total,
                    showEmpty = !hasCards
                )
            }
            onCacheUpdated()
        }

        // Follows up with a refresh only when asked to and when the range overlaps today or the
        // next six days.
        if (isCalc7DayRepay && isRangeNearToday(from, to)) {
            onDataRefresh()
        }
    }

    fun selectToday() {
        selectTime(System.currentTimeMillis(), true)
    }

    private fun onDataRefresh() {
    }

    fun onCacheUpdated() {}

    fun checkGuideLoanPlan() {
        if (!LoanPlanConfig.isEnabled()) return
        AppLog.info("CalendarVM", "Start LoanPlan guide")
        // The isLocked check makes overlapping calls return early instead of waiting. The onError
        // path unlocks the mutex so that a failure does not block later searches.
        launch({
            if (guideMutex.isLocked) {
                AppLog.info("CalendarVM", "Finding...return")
                return@launch
            }
            guideMutex.lock()
            val result = withContext(Dispatchers.IO) {
                GuideLoanItemFinder(this@CalendarVM)
            }
            result?.let {
                AppLog.info("CalendarVM", "Find data: $result")
                // An existing guide is kept; a new result only fills an empty slot, and it clears
                // the filter tags.
                if (_uiState.value.guideItem == null) {
                    _uiState.update {
                        it.copy(guideTags = null, guideItem = result)
                    }
                }
            }
            guideMutex.unlock()
        }, onError = {
            guideMutex.unlock()
            AppLog.error("首页", "MyMoneySms", "CalendarVM", it)
        })
    }

    fun dispatchEvent(event: CalendarEvent) {
        launch({
            // Sets the LiveData value rather than posting it, so observers see only the latest
            // event.
            eventLiveData.value = event
        })
    }

    fun showLoading() {
        _uiState.update {
            // Keeps the selection, day items and guide, and only turns on the loading indicator.
            it.copy(isLoading = true)
        }
    }

    /**
     * 判断时间范围是否与今天起的7天有交集
     *
     * @param from 时间戳
     * @param to   时间戳
     * @return 有交集则返回true
     */
    private fun isRangeNearToday(from: Long, to: Long): Boolean {
        // Worked example with T as today's start: from = T+3 days gives true, since it is within
        // T+6 days. from = T+7 days gives false. from before T gives true only when to is T or
        // later.
        val current = DateUtils.startOfDay(System.currentTimeMillis())
        return if (from >= current) {
            from <= current + 86400000L * 6
        } else {
            to >= current
        }
    }

    fun loadBackground() {
        launch({
            val userId = UserSession.getCurrentUserId()
            val cacheKey = CacheKeyBuilder.build("CalendarBackground", userId = userId)
            // Reads cached background data under a per-user key and hands the flow's values to
            // BackgroundCollector.
            NetworkCacheLoader(
                CacheReader(cacheKey),
                Dispatchers.IO, cacheKey
            ).flow()
                .collect(BackgroundCollector(this@CalendarVM))
        }, onError = BackgroundErrorHandler())
    }

    fun loadData() {
        launch({
            // Without cards, loading is turned off and the empty view is shown, and no month is
            // fetched.
            if (!queryHasCard()) {
                _uiState.update { it.copy(isLoading = false, showEmpty = true) }
                return@launch
            }
            _uiState.update {
                it.copy(isLoading = true)
            }
            val currentDate = CalendarDate().apply {
                CalendarDateUtils.setTime(this, System.currentTimeMillis())
            }
            // Loads the current month and then the next one, one after the other, within the same
            // coroutine.
            loadMonthDataSync(currentDate.year, currentDate.month)
            loadNextMonth(currentDate.year, currentDate.month)
            onDataRefresh()
        }, onError = {
            showToast("数据加载失败，请稍后再试", true)
            AppLog.error("首页", "MyMoneySms", "CalendarVM", it)
        })
        // This runs right after the coroutine is launched, not after the months have loaded.
        onLoadFinished()
    }

    fun loadMonthData(year: Int, month: Int, isCalc7DayRepay: Boolean) {
        launch({
            loadMonthDataSync(year, month, isCalc7DayRepay)
        }, onError = MonthDataErrorHandler())
    }


    /**
     * 加载月份数据
     *
     * @param isCalc7DayRepay 是否合并计算最近7天还款
     */
    private suspend fun loadMonthDataSync(
        year: Int,
        month: Int, isCalc7DayRepay: Boolean = false
    ) {
        AppLog.info("CalendarVM", "loadMonthData: $year-$month" + ", isCalc7DayRepay: " + isCalc7DayRepay)
        // The month parameter is one-based, so one is subtracted to match Calendar's zero-based
        // months.
        val startDate = getMonthStartMillis(year, month - 1)
        val endDate = DateUtils.monthEnd(year, month - 1)
        // 加载当前月的信息
        val result = withContext(Dispatchers.IO) {
                CardDataFetcher(startDate, endDate)
        }
        // A failed fetch returns silently, leaving the caches and the UI state unchanged.
        if (!result.isSuccess) return
        // The rebuild runs on the main dispatcher because it mutates the caches and the UI state.
        withContext(Dispatchers.Main) {
            rebuildCalendarDays(
                result.data, startDate, endDate,
                isCalc7DayRepay
            )
        }
    }
    private suspend fun loadNextMonth(year: Int, month: Int) {
        // December wraps to January of the next year; for example, 2024 and 12 give 2025 and 1.
        val next = if (month >= 12) {
            Pair(year + 1, 1)
        } else {
            Pair(year, month + 1)
        }
        loadMonthDataSync(next.first, next.second)
    }

    private fun onLoadFinished() {

    }

    fun clearState() {
        _uiState.update {
            it.copy(guideItem = null)
        }
    }

    fun trackClick(clickEvent: String) {
        AnalyticsTracker.trackEvent(clickEvent)
        dispatchEvent(CalendarEvent.ClickEvent)
    }

    fun onBillItemClick(billItem: CalendarBillItem) {
        billItem.card.cardId?.let {
            dispatchEvent(
                CalendarEvent.NavCardDetail(
                    it.toLong(), billItem.cardType, billItem.card
                )
            )
        }
    }

    fun onDateSelected(calendar: CalendarDate) {
        AppLog.info("CalendarVM", "onCalendarSelect: $calendar")
        // The choice is not echoed back as a CalendarSelect event, because wasCalendar stays
        // false.
        selectTime(calendar.timeMillis)
    }

    fun onLoanCardClick(cardData: ApiLoanCardData) {
        cardData.button?.let {
            // The analytics event is sent whenever a button exists. Navigation happens only when
            // the redirect link is non-empty.
            val name = "卡牛首页_业务卡片_%s".format(it.buttonName)
            AnalyticsTracker.builder(name).param(cardData.amountTip)
                .send()
            it.redirectLink?.takeIf { url -> url.isNotEmpty() }
                ?.let { link -> dispatchEvent(CalendarEvent.NavLoanDetail(link)) }
        }
    }

    fun selectTime(time: Long, wasCalendar: Boolean = false) {
        AppLog.info("CalendarVM", "onTimeSelect: $time, updateCalendar: $wasCalendar")
        val start = DateUtils.monthStart(time)
        val selectedMillis = DateUtils.startOfDay(time)
        // A cached month list replaces dayItems; with no cache the old items stay until a rebuild
        // for this month arrives.
        _uiState.update { old ->
            old.copy(
                selectedTime = selectedMillis,
                dayItems = billItemsByDay[start] ?: old.dayItems
            )
        }
        onCacheUpdated()
        AppLog.info("CalendarVM", "has cache:${billItemsByDay.containsKey(start)}")
        // When set, the new date is also sent as a CalendarSelect event, including its weekend
        // flag.
        if (wasCalendar) {
            val target = CalendarDate().apply {
                CalendarDateUtils.setTime(this, time)
                this.isWeekend = DateUtils.isWeekend(time)
            }
            dispatchEvent(CalendarEvent.CalendarSelect(target))
        }
    }

    private suspend fun queryHasCard(): Boolean {
        val result = withContext(Dispatchers.IO) {
            HasCardFetcher()
        }
        // Only an exact true counts; a null or false result means no cards.
        return result.data == true
    }

    fun refreshUnreadMessageCount() {
        launch({
            val count = withContext(Dispatchers.IO) {
                UnreadMessageCounter()
            }
            _uiState.update { it.copy(unreadCount = count) }
        }, onError = UnreadCountErrorHandler())
    }

    fun setBillDialog(billItem: CalendarBillItem) {
        _uiState.update {
            it.copy(dialog = CalendarDialogType.SetBillDialogType(billItem))
        }

    }

    fun startRepay(billItem: CalendarBillItem) {
        dispatchEvent(CalendarEvent.StartRepay(billItem))
    }

    /**
     * Reloads the month holding the current selection. loadMonthData starts its own coroutine, so
     * onLoadFinished runs before that load completes.
     */
    fun updateCurrentMonthDta(isCalc7DayRepay: Boolean = true) {
        launch({
            if (queryHasCard()) {
                _uiState.update { it.copy(isLoading = true) }
                val currentDate =
                    CalendarDate().apply { CalendarDateUtils.setTime(this, uiStateView.value.selectedTime) }
                loadMonthData(currentDate.year, currentDate.month, isCalc7DayRepay)
                onLoadFinished()
            } else {
                _uiState.update { it.copy(isLoading = false, showEmpty = true) }
            }
        }, onError = UpdateCurrentMonthErrorHandler())
    }

    fun setShowHasCards(show: Boolean) {
        _uiState.update {
            it.copy(showHasCards = show)
        }
    }

    /**
     * Closing the dialog after a bill update is done by clearing the dialog state.
     */
    override fun onBillUpdated() {
        _uiState.update {
            it.copy(dialog = null)
        }
    }

    override fun onCardDataReady(cardVo: NewCardVo) {
        dispatchEvent(CalendarEvent.NavBillImport(cardVo))
    }

    fun setShowRepayGuide(show: Boolean) {
        _uiState.update {
            it.copy(showRepayGuide = show)
        }
    }

    fun refreshFilter() {
        // Tags are left alone while a guide is shown, since the guide and the tags are shown one
        // at a time.
        if (_uiState.value.guideItem != null) return
        _uiState.update {
            it.copy(guideTags = FilterRepository.filters().toList())
        }
    }

    sealed class CalendarEvent {
        data class NavAddBill(val cardType: Int) : CalendarEvent()
        data class NavBillImport(val cardVo: NewCardVo) : CalendarEvent()
        data class NavCardDetail(val cardId: Long, val cardType: Int, val newCardVo: NewCardVo) :
            CalendarEvent()

        data class NavLoanDetail(val url: String) : CalendarEvent()
        data class NavOnlineService(var config: AdOperationInfo.Config) : CalendarEvent()
        data class CalendarSelect(val calendar: CalendarDate) : CalendarEvent()
        object Refresh : CalendarEvent()
        object OpenSearch : CalendarEvent()
        object ClickEvent : CalendarEvent()
        object Loading : CalendarEvent()
        object Reset : CalendarEvent()
        data class StartRepay(val billItem: CalendarBillItem) : CalendarEvent()
    }

    sealed class CalendarDialogType {
        data class SetBillDialogType(val billItem: CalendarBillItem) : CalendarDialogType()
    }

    override fun onCleared() {
        // Removes the forever observer added in init so that the LiveData stops holding this
        // ViewModel.
        monthDaysLive.removeObserver(daysObserver)
        super.onCleared()
    }
}
