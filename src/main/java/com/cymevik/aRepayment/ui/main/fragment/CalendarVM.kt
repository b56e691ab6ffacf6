/*
 * Drives a calendar page of bill and repayment days. loadMonthDataSync fetches one month of cards
 * off the main thread, and updateMonthData turns their bills into per-day CalendarBillGroup
 * values. Those values are pushed three ways: to calendarMap, whose forever-observer forwards them
 * to onCalendarChanged; to groupCache per month and billGroupCache per day; and, for the selected
 * month, into the StateFlow UI state. Views read uiState and receive one-shot navigation through
 * the event LiveData, which dispatchEvent sets. checkAndAddLoanAdCardGroup runs after each list
 * change and, while action cards exist, keeps a today group in the list under a mutex.
 */
package com.cymevik.aRepayment.ui.main.fragment

import androidx.compose.runtime.mutableStateOf
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.Observer
import com.cymevik.aRepayment.core.web.api.ApiLoanCardData
import com.cymevik.aRepayment.core.web.api.model.response.BaseBillVo
import com.cymevik.aRepayment.core.web.api.model.response.NewCardVo
import com.cymevik.aRepayment.ui.carddetail.vm.BaseBillUpdateVM
import com.cymevik.repayment.base.model.adv.AdOperationInfo
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.sync.Mutex
import kotlinx.coroutines.sync.withLock
import kotlinx.coroutines.withContext
import unnamed.ActionCardVo
import unnamed.AdMonitorReporter
import unnamed.EventTracker
import unnamed.AppDispatchers
import unnamed.CacheConfig
import unnamed.CacheStore
import com.cymevik.aRepayment.ui.main.fragment.CacheReader
import unnamed.CalendarBackground
import unnamed.CalendarBillGroup
import com.haibin.calendarview.Calendar as CalendarDate
import unnamed.CalendarItemData
import unnamed.CalendarUtil
import unnamed.DateUtil
import unnamed.GuideRecord
import unnamed.ObjectPair
import unnamed.TLogger
import unnamed.SsjAccountHelper
import unnamed.TypedColor
import unnamed.UrlConfig2
import unnamed.UserSession
import unnamed.parseMillis
import java.math.BigDecimal
import java.util.Calendar

class CalendarVM : BaseBillUpdateVM() {

    companion object {
        /**
         * 获取对应月份的第一天时间（时分秒毫秒归零）
         * @param year 年份（如2023）
         * @param month 月份（0=1月，1=2月，...，11=12月）
         */
        fun getMonthStartMillis(year: Int, month: Int): Long {
            // The month is 0-based and the time zone is the device default. Because Calendar is
            // lenient by default, month 12 rolls into January of the next year. For example,
            // (2023, 0) gives 2023-01-01 00:00:00.000 local time.
            return Calendar.getInstance().apply {
                set(year, month, 1, 0, 0, 0)  // 日设为1，时分秒清零
                set(Calendar.MILLISECOND, 0)
            }.timeInMillis
        }

        /**
         * 判断 X 和 Y 是否在同一个月份（精确到月）
         * @param timeX 时间戳 X
         * @param timeY 时间戳 Y
         * @return 是否同月
         */
        private fun isSameMonth(timeX: Long, timeY: Long): Boolean {
            // Both instants are read in the default time zone, and both YEAR and MONTH must match,
            // so January 2023 and January 2024 differ.
            val calendarX = Calendar.getInstance().apply { timeInMillis = timeX }
            val calendarY = Calendar.getInstance().apply { timeInMillis = timeY }

            return calendarX.get(Calendar.YEAR) == calendarY.get(Calendar.YEAR) &&
                    calendarX.get(Calendar.MONTH) == calendarY.get(Calendar.MONTH)
        }
    }

    /**
     * Called by observer with every map that updateMonthData posts. That map covers one month,
     * with an empty group for each day that has no bills.
     */
    var onCalendarChanged: ((Map<Long, CalendarBillGroup>) -> Unit)? = null

    /**
     * Written by the update functions below; views only see the read-only uiState.
     */
    internal val mutableUiState = MutableStateFlow(CalendarUiState())
    val uiState: StateFlow<CalendarUiState> = mutableUiState

    /**
     * One-shot actions for the view. As LiveData keeps its last value, an observer that attaches
     * later receives the latest action again.
     */
    val event = MutableLiveData<CalendarAction>()

    /**
     * Only forwards data to onCalendarChanged; nothing reads it back.
     */
    private val calendarMap = MutableLiveData<Map<Long, CalendarBillGroup>>()

    /**
     * Month start (rangeStart of a load) to that month's sorted groups. It holds only days that
     * have items, not the empty fill days.
     */
    private val groupCache = LinkedHashMap<Long, List<CalendarBillGroup>>()
    /**
     * Day start to group for every loaded day, including empty ones. A later load of the same
     * month overwrites its keys.
     */
    val billGroupCache = LinkedHashMap<Long, CalendarBillGroup>()

    /**
     * Navigation and UI requests sent once through event; the view decides how to carry them out.
     */
    sealed class CalendarAction {
        object OpenSettings : CalendarAction()
        object OpenProfile : CalendarAction()
        object OpenMessages : CalendarAction()
        object RefreshEvent : CalendarAction()
        object ClosePage : CalendarAction()

        object OpenHome : CalendarAction()

        data class NavCardDetail(val cardId: Long, val cardType: Int, val newCardVo: NewCardVo) : CalendarAction()

        data class StartRepay(val billItem: CalendarBillItem) : CalendarAction()

        data class NavAddBill(val cardType: Int) : CalendarAction()

        data class NavAddLoan(val from: Int) : CalendarAction()

        data class NavOnlineService(val config: AdOperationInfo.Config) : CalendarAction()

        data class NavWeb(val url: String) : CalendarAction()

        data class CalendarSelect(val calendar: CalendarDate) : CalendarAction()

        data class NavLoanPlanGuide(val billItem: CalendarBillItem, val topPadding: Int) : CalendarAction()
    }

    /**
     * SetBillDialog opens the amount dialog for one item. DismissDialog is a shown state of its
     * own, unlike a null calendarDialogType.
     */
    sealed class DialogType {
        object DismissDialog : DialogType()

        data class SetBillDialog(val billItem: CalendarBillItem) : DialogType() {
            /**
             * Replaces the data-class text, which would print the class as SetBillDialog.
             */
            override fun toString(): String {
                return "SetBillDialogType(billItem=$billItem)"
            }
        }
    }

    /**
     * Kept in a field so onCleared can remove exactly this instance.
     */
    private val observer = Observer<Map<Long, CalendarBillGroup>> {
        onCalendarChanged?.invoke(it)
    }

    init {
        // observeForever needs no lifecycle owner, so the removal in onCleared is the only thing
        // that detaches it.
        calendarMap.observeForever(observer)
    }

    /**
     * Only the caches and the action cards are reset; billGroupList, calendarMap and the other
     * state fields keep their values.
     */
    fun clearData() {
        groupCache.clear()
        billGroupCache.clear()
        mutableUiState.update {
            it.copy(
                actionCardList = null
            )
        }
    }

    fun dispatchEvent(action: CalendarAction) {
        // The value is set inside the launched coroutine, so it is not delivered within this call.
        launch({
            event.value = action
        })
    }


    fun loadBackground() {
        launch({
            // The cache key includes the current user id, so each user has a separate background
            // entry.
            val currentUserId = UserSession.getCurrentUserId()
            val key = CacheStore.buildKey("CalendarBackground", userId = currentUserId)
            BackgroundLoader(CacheReader(key), AppDispatchers.ioContext, key)
                .asFlow()
                .collect(BackgroundCollector(this@CalendarVM))
        }, catchBlock = { LoadBackgroundErrorHandler().handle(it) })
    }

    fun loadData() {
        launch({
            // queryHasCard runs only when logged in, since || short-circuits; when logged out, the
            // hasCard field is not refreshed.
            val isDemoCardData = !SsjAccountHelper.isLoggedIn() || !queryHasCard()
            val onLoadCalendar = CalendarDate().apply {
                CalendarUtil.setTime(this, System.currentTimeMillis())
            }

            // Loads the current month first, then the next one, sequentially. An exception in
            // either stops the rest and shows the toast.
            loadMonthDataSync(onLoadCalendar.year, onLoadCalendar.month, isDemoCardData)
            loadMonthDataRange(onLoadCalendar.year, onLoadCalendar.month, isDemoCardData)
        }, catchBlock = { throwable ->
            showCenterToast("数据加载失败，请稍后再试", true)
            TLogger.logErrorThrowable("首页", "MyMoneySms", "CalendarVM", throwable)
        })
    }

    fun loadMonthData(year: Int, month: Int, isDemoCard: Boolean) {
        launch({
            loadMonthDataSync(year, month, isDemoCard)
        }, catchBlock = { LoadMonthDataErrorHandler().handle(it) })
    }

    private suspend fun loadMonthDataSync(year: Int, month: Int, isDemoCard: Boolean) {
        TLogger.logDebug("CalendarVM", "loadMonthData: $year-$month, isDemoCard: $isDemoCard")
        // Here month is 1-based (1..12), so it is shifted to the 0-based month that
        // getMonthStartMillis and getLastMillisOfMonth take.
        val monthStart = getMonthStartMillis(year, month - 1)
        val monthEnd = DateUtil.getLastMillisOfMonth(year, month - 1)
        val result = withContext(AppDispatchers.ioContext) { CardDataFetcher(monthStart, monthEnd, isDemoCard)() }
        // A failed fetch changes nothing and reports nothing.
        if (!result.isSuccess) return
        // updateMonthData writes the caches and the state without locking, so it runs on the main
        // context.
        withContext(AppDispatchers.mainContext) {
            updateMonthData(result.data, monthStart, monthEnd, isDemoCard)
        }
    }

    private suspend fun loadMonthDataRange(year: Int, month: Int, isDemoCard: Boolean) {
        // Month 12 of 2023 becomes (2024, 1); any other month just moves up by one in the same
        // year.
        val nextMonth = if (month >= 12) year + 1 to 1 else year to month + 1
        loadMonthDataSync(nextMonth.first, nextMonth.second, isDemoCard)
    }

    fun onBillCardClick(billItem: CalendarBillItem) {
        // Items whose cardVo has no cardId do not navigate.
        billItem.cardVo.cardId?.let {
            dispatchEvent(CalendarAction.NavCardDetail(it.toLong(), billItem.cardType, billItem.cardVo))
        }
    }

    /**
     * Per view-model flag, so the guide opens at most once per instance even before GuideRecord
     * records it.
     */
    private var loanPlanGuideOpened = false

    /**
     * 还款计划引导浮层: the first loan bill the list shows (at [topPadding] dp) opens it, once, unless
     * GuideRecord says it was shown.
     */
    fun checkLoanPlanGuide(billItem: CalendarBillItem, topPadding: Int) {
        // Only card type 2 (loan) items qualify, and only if neither this instance nor GuideRecord
        // has marked the guide shown.
        if (billItem.cardType != 2 || loanPlanGuideOpened || GuideRecord.isLoanPlanGuideShown()) return
        // Set before dispatching, so a second call made while the action is still pending returns
        // early.
        loanPlanGuideOpened = true
        dispatchEvent(CalendarAction.NavLoanPlanGuide(billItem, topPadding))
    }

    fun onNewUserGuideClick() {
        dispatchEvent(CalendarAction.NavWeb(UrlConfig2.getInstance().newbieGuideUrl))
    }

    fun onCalendarSelect(calendar: CalendarDate) {
        TLogger.logDebug("CalendarVM", "onCalendarSelect: $calendar")
        onTimeSelect(calendar.timeInMillis)
    }

    fun onLoanCardButtonClick(cardData: ApiLoanCardData) {
        cardData.button?.let { button ->
            EventTracker.event("卡牛首页_业务卡片_${button.buttonName}").extra(cardData.amountTip).send()
            // Tracking is sent whenever a button exists; navigation happens only for a non-null,
            // non-empty redirectLink.
            button.redirectLink?.takeIf { it.isNotEmpty() }?.let { dispatchEvent(CalendarAction.NavWeb(it)) }
        }
    }

    fun onTimeSelect(time: Long, needClickCalendar: Boolean = false) {
        TLogger.logDebug("CalendarVM", "onTimeSelect: $time, updateCalendar: $needClickCalendar")
        // The cache is hit only when this month start equals the rangeStart key that
        // getMonthStartMillis produced for that month.
        val monthStartTime = DateUtil.getFirstDayOfMonthMillis(time)

        val startTime = DateUtil.getStartOfDay(time)
        //根据monthStartTime获取缓存数据，如果有缓存数据，就将数据设置为这个起始时间对应的数据，否则保留当前数据，数据会在更新后刷新
        mutableUiState.update {
            // The selection is stored as the start of its day. A month not yet cached keeps the
            // old list until updateMonthData replaces it.
            it.copy(
                calendarSelectTime = startTime,
                billGroupList = (groupCache[monthStartTime] ?: it.billGroupList)
            )
        }
        // The list may have changed, so the today group is re-checked.
        checkAndAddLoanAdCardGroup()
        TLogger.logDebug("CalendarVM", "has cache:${groupCache.contains(monthStartTime)}")
        //主动选择的，修改日历中的选中日期
        if (needClickCalendar) {
            // Only user-driven or programmatic jumps move the calendar widget; selections coming
            // from the widget pass false to avoid echoing back.
            val calendar = CalendarDate()
            CalendarUtil.setTime(calendar, time)
            calendar.isCurrentDay = DateUtil.isToday(time)
            dispatchEvent(CalendarAction.CalendarSelect(calendar))
        }
    }

    fun onActionCardClick(actionCardVo: ActionCardVo) {
        AdMonitorReporter.reportList(actionCardVo.reportUrls)
        actionCardVo.jumpUrl?.let {
            dispatchEvent(CalendarAction.NavWeb(it))
        }
    }

    private suspend fun queryHasCard(): Boolean {
        // A null or false result both count as no card.
        val hasCard = withContext(AppDispatchers.ioContext) { HasCardQuery()() }.data == true
        mutableUiState.update { it.copy(hasCard = hasCard) }
        return hasCard
    }

    fun refreshActionCards() {
        // Logged-out users keep whatever actionCardList they have.
        if (!SsjAccountHelper.isLoggedIn()) return
        launch({
            val result = withContext(AppDispatchers.ioContext) { RefreshActionCardsResponseFetcher()() }
            if (result.isSuccess) {
                TLogger.logDebug("CalendarVM", "Get actionCards: ${result.data}")
                mutableUiState.update {
                    it.copy(
                        actionCardList = result.data ?: emptyList(),
                    )
                }
                checkAndAddLoanAdCardGroup()
            }
        }, catchBlock = { RefreshActionCardsErrorHandler().handle(it) })
    }

    fun refreshUnreadMessageCount() {
        launch({
            val count = withContext(AppDispatchers.ioContext) { UnreadMessageCountQuery()() }
            mutableUiState.update { state ->
                state.copy(unreadMessageCount = count)
            }
        }, catchBlock = { RefreshUnreadMessageCountErrorHandler().handle(it) })
    }

    fun dismissDialog() {
        // Sets the DismissDialog state rather than clearing it; calendarDialogDismiss and
        // onBillUpdated set null instead.
        mutableUiState.update { it.copy(calendarDialogType = DialogType.DismissDialog) }
    }

    fun showSetBillDialog(billItem: CalendarBillItem) {
        mutableUiState.update {
            it.copy(
                calendarDialogType = DialogType.SetBillDialog(billItem)
            )
        }
    }

    fun startRepay(billItem: CalendarBillItem) {
        dispatchEvent(CalendarAction.StartRepay(billItem))
    }

    /**
     * Closes whichever dialog is shown (the amount dialog or the example-bill notice).
     */
    fun calendarDialogDismiss() {
        mutableUiState.update { it.copy(calendarDialogType = null) }
    }

    /**
     * The amount dialog's save: the typed text and its value, as SaveAmountClick takes them.
     */
    fun saveBillMoney(item: CalendarBillItem, text: String, amount: BigDecimal, title: String, hint: String) {
        // The typed text and parsed amount are wrapped as one ObjectPair inside a Compose state
        // before SaveAmountClick is built and invoked.
        SaveAmountClick(item, title, this, hint, mutableStateOf(ObjectPair(text, amount)))()
    }

    /**
     * Saves this period's bill amount; the card type goes in as the bill state, as the card
     * detail page does it.
     */
    fun saveBillAmount(cardType: Int, billEntity: BaseBillVo, amount: BigDecimal) {
        updateBillMoney(cardType, billEntity, amount)
    }

    /**
     * The header's scan icon opens the add-bill page, where a card is added.
     */
    fun openScan() {
        dispatchEvent(CalendarAction.OpenHome)
    }

    fun updateCurrentMonthDta() {
        launch({
            // Same demo rule as loadData: logged out, or logged in with no card.
            val isDemoCard = !SsjAccountHelper.isLoggedIn() || !queryHasCard()
            val onLoadCalendar = CalendarDate().apply {
                CalendarUtil.setTime(this, uiState.value.calendarSelectTime)
            }
            // loadMonthData launches its own coroutine, so fetch errors go to
            // LoadMonthDataErrorHandler, not to this catchBlock.
            loadMonthData(onLoadCalendar.year, onLoadCalendar.month, isDemoCard)
        }, catchBlock = { UpdateCurrentMonthErrorHandler().handle(it) })
    }


    fun setContentIsScrollTop(boolean: Boolean) {
        mutableUiState.update {
            it.copy(contentIsScrollTop = boolean)
        }
    }

    fun setLoanCardCollapsed(isCollapsed: Boolean) {
        mutableUiState.update {
            it.copy(isLoanCardCollapsed = isCollapsed)
        }
    }

    fun loadLoanCardConfig() {
        // Same source as the constructor default. An empty cached list gives null.
        mutableUiState.update { state ->
            state.copy(loanCardData = CacheConfig.apiHome.getLoanCardList().lastOrNull())
        }
    }

    override fun onBillUpdated() {
        // null clears the dialog state (DismissDialog would show the example-bill notice).
        mutableUiState.update { it.copy(calendarDialogType = null) }
    }

    override fun onCleared() {
        // Detaches the forever observer before the base class clears.
        calendarMap.removeObserver(observer)
        super.onCleared()
    }

    /**
     * Makes the bodies of concurrent checkAndAddLoanAdCardGroup launches run one at a time, so two
     * of them cannot both insert a today group.
     */
    private val mutex = Mutex()

    internal fun updateMonthData(
        cards: List<NewCardVo>?,
        rangeStart: Long,
        rangeEnd: Long,
        isDemoCard: Boolean
    ) {
        // 先收集范围内所有还款日/账单日对应的账单项
        val rawItems = arrayListOf<CalendarBillItem>()
        // A bill can give two items: one for its payment due date and one for its bill date. Each
        // date counts only if it parses and lies in range.
        cards?.forEach { card ->
            card.billList?.forEach { bill ->
                bill.paymentDueDate?.let { dateStr ->
                    val dateStr1 = parseMillis(dateStr)?.toLong()
                    // The range is inclusive at both ends.
                    if (dateStr1 != null && dateStr1 in rangeStart..rangeEnd) {
                        // The true flag marks a repayment-day item, and the item's time is the
                        // start of that day.
                        rawItems += CalendarBillItem(card, true, bill, card.cardType!!, DateUtil.getStartOfDay(dateStr1))
                    }
                }
                bill.billDate?.let { dateStr ->
                    val dateStr1 = parseMillis(dateStr)?.toLong()
                    if (dateStr1 != null && dateStr1 in rangeStart..rangeEnd) {
                        rawItems += CalendarBillItem(card, false, bill, card.cardType!!, DateUtil.getStartOfDay(dateStr1))
                    }
                }
            }
        }

        // 按「日级别」分组
        val grouped = rawItems.groupBy { it.calendarTime }

        // 构建输出 map
        val newMap = grouped.map { (dayStart, items) ->
            var total = BigDecimal.ZERO

            // 标示是否存在账单
            var hasBill = false

            // 标示是否存在未知账单金额
            var hasUnknownBillMoney = false

            // 标示是否存在 repayment
            var hasRepayment = false
            // Starts true and turns false on any unrepaid repayment item, so a day without
            // repayments also counts as settled; hasRepayment tells the two apart.
            var hasSettledRepayment = true

            // 标示未还款金额是否全部已知
            var allLeftMoneyKnown = true

            // Days before today's start are past and use the overdue layout below.
            val isPast = dayStart < DateUtil.getStartOfDay(System.currentTimeMillis())
            var repaySum1 = BigDecimal.ZERO
            var leftMoney = BigDecimal.ZERO
            var repayCount = 0

            // Example: a part-repaid, not-repaid item (hasRepayMoney 100, leftRepayMoney 50) plus
            // an unrepaid item with left 200 gives repaySum1 = 100, leftMoney = 250, repayCount =
            // 2 and unsettled. A null leftRepayMoney on an unrepaid item instead clears
            // allLeftMoneyKnown.
            items.forEach { item ->
                if (item.isRepayBill) {
                    repayCount++
                    hasRepayment = true
                    if (item.billVo.isPartRepaid) {
                        repaySum1 = repaySum1.add(item.billVo.hasRepayMoney)
                    }
                    val leftRepayMoney = item.billVo.leftRepayMoney
                    if (!item.billVo.isRepaid) {
                        if (leftRepayMoney != null) {
                            leftMoney = leftMoney.add(leftRepayMoney)
                        } else {
                            allLeftMoneyKnown = false
                        }
                        hasSettledRepayment = false
                    }
                } else {
                    // 非 repayment（bill）
                    hasBill = true
                    if (item.billVo.isKnownBillMoney) {
                        total = total.add(item.billVo.billMoney)
                    } else {
                        hasUnknownBillMoney = true
                    }
                }
            }

            if (hasBill && !hasUnknownBillMoney && isPast) {
                AmountFormatter(total)
            }

            // For the example, this is "已还" plus 100 formatted. When every repayment item is
            // repaid it is "已结清"; with no repayment, or nothing part-repaid, it is empty.
            var dotBottomText: String = if (hasRepayment) {
                if (hasSettledRepayment) {
                    "已结清"
                } else {
                    if (repaySum1 > BigDecimal.ZERO) {
                        "已还${AmountFormatter(repaySum1)}"
                    } else {
                        ""
                    }
                }
            } else {
                ""
            }
            //逾期状态
            //逾期未还与有账单未还,展示逾期未还的数据
            //逾期数据只展示还款日数据
            val dotBottomText1: CalendarItemData = if (isPast) {
                // A past day shows the overdue color only if some repayment item is unrepaid;
                // bill-only days keep the repay-day color and empty texts.
                CalendarItemData(
                    if (!hasRepayment) {
                        // 无还款数据，还款日颜色
                        TypedColor.REPAY_DAY_COLOR
                    } else {
                        if (hasSettledRepayment) {
                            // 没有未还款数据，还款日颜色
                            TypedColor.REPAY_DAY_COLOR
                        } else {
                            // 有未还款数据
                            TypedColor.OVERDUE_DAY_COLOR
                        }
                    },
                    if (hasSettledRepayment) {
                        ""
                    } else {
                        // A single unrepaid item with unknown left money turns the whole day into
                        // "疑似逾期", even if other items are known.
                        if (allLeftMoneyKnown) {
                            "逾期${AmountFormatter(leftMoney)}"
                        } else {
                            "疑似逾期"
                        }
                    },   //第一行文本
                    dotBottomText //第二行文本
                )
            } else {
                // A future or current day always uses the repay-day color. For the example, the
                // second text is "未还" plus 250 formatted, with leftRepayBillNum 2.
                CalendarItemData(
                    TypedColor.REPAY_DAY_COLOR,
                    hasRepayText = dotBottomText,
                    leftRepayText = if (hasRepayment) {
                        if (hasSettledRepayment) {
                            ""
                        } else {
                            if (allLeftMoneyKnown) {
                                "未还${AmountFormatter(leftMoney)}"
                            } else {
                                "还款日"
                            }
                        }
                    } else {
                        ""
                    },
                    leftRepayMoney = leftMoney,
                    leftRepayBillNum = repayCount
                )
            }


            // Keys are day starts, which are the same values the fill loop and onTimeSelect use.
            dayStart to CalendarBillGroup(
                billList = items,
                calendarItemData = dotBottomText1,
                time = dayStart,
                isToday = DateUtil.isToday(dayStart),
            )
        }.toMap(mutableMapOf())


        // Computed before the fill loop, so it means the month had at least one real item.
        val hasData = newMap.isNotEmpty()

        // 把当月的 map 值按时间升序放到 list
        val currentMonthGroups = newMap.values.sortedWith(ValueComparator()).toMutableList()

        // 只对“当前月”里的日期补空（先在 newMap 上补，然后统一 put 到 calendarMap）
        var day = rangeStart
        // Steps in 86,400,000 ms increments from rangeStart up to rangeEnd, inclusive, adding an
        // empty group for every day key that has no items.
        while (day <= rangeEnd) {
            if (!newMap.containsKey(day)) {
                // 为每个缺失日期填入空分组
                newMap[day] = CalendarBillGroup(time = day)
            }
            day += 24 * 60 * 60 * 1000 // 增加一天
        }
        // postValue works from any thread.
        calendarMap.postValue(newMap)
        // Month list for onTimeSelect; it excludes the empty fill days added just above.
        groupCache[rangeStart] = currentMonthGroups
        billGroupCache.putAll(newMap)

        // Only the selected month updates the list. Adding 1 ms keeps the same day but makes the
        // state unequal, so StateFlow, which drops equal values, emits again even when the data is
        // unchanged.
        if (isSameMonth(rangeStart, uiState.value.calendarSelectTime)) {
            mutableUiState.update {
                it.copy(
                    isDemoCard = isDemoCard,
                    calendarSelectTime = it.calendarSelectTime + 1,
                    billGroupList = currentMonthGroups,
                    emptyDataState = !hasData
                )
            }
            checkAndAddLoanAdCardGroup()
        }
    }

    fun selectToday() {
        onTimeSelect(System.currentTimeMillis(), true)
    }


    /**
     * 检查是否需要在列表中添加类型为 Loan Card 的 CalendarBillGroup。
     * - 如果数据图中不存在今天的 CalendarBillGroup，则在 items 中添加一个 Loan Card 项。
     * - 如果存在今天的 CalendarBillGroup，则不添加。
     * - 如果存在非今天的 Loan Card 项，则移除。
     */
    private fun checkAndAddLoanAdCardGroup() {
        // Runs in its own coroutine, so callers do not wait for the today group to be added.
        launch({
            mutex.withLock {
                // Works on one snapshot of the state; the updates below replace billGroupList with
                // lists built from it.
                val d = uiState.value
                val actionCards = d.actionCardList

                // Leaving the lambda from inside withLock still releases the mutex.
                if (actionCards.isNullOrEmpty()) {
                    // 不满足添加条件
                    return@launch
                }

                // 当前时间
                val timeMillis = System.currentTimeMillis()
                val startOfDay = DateUtil.getStartOfDay(timeMillis)
                val list = d.billGroupList

                // An empty list in today's month becomes a single today group with the empty page
                // hidden; in any other month the list is left as it is.
                if (list.isEmpty()) {
                    if (isSameMonth(d.calendarSelectTime, startOfDay)) {
                        TLogger.logDebug("CalendarVM", "Add today group for empty data list")
                        mutableUiState.update {
                            val list = mutableListOf(CalendarBillGroup(time = startOfDay, isToday = true))
                            it.copy(
                                calendarSelectTime = it.calendarSelectTime + 1,
                                billGroupList = list,
                                emptyDataState = false
                            )
                        }
                    }
                } else {
                    // 获取最后一天的时间
                    val lastCreateDate = list.last().time
                    // The last group's month decides the case, so lists from other months get no
                    // today group.
                    if (isSameMonth(lastCreateDate, startOfDay)) {
                        // 遍历 items，找到插入位置并检查是否存在今天的项

                        var insertPosition = list.size // 默认插入到末尾

                        // 查找是否已经存在“今天”的项
                        for ((index, group) in list.withIndex()) {
                            // Today is already in the list, so only the empty page is hidden.
                            if (group.time == startOfDay) {
                                TLogger.logDebug("CalendarVM", "Not Need add today group")
                                mutableUiState.update {
                                    it.copy(emptyDataState = false)
                                }
                                return@launch
                            }
                            // 找到比今天晚的日期 -> 设置插入位置为该索引
                            if (group.time > startOfDay) {
                                // The first later day gives the slot; with none, the group is
                                // appended.
                                insertPosition = index
                                break
                            }
                        }

                        TLogger.logDebug("CalendarVM", "Need add today group, position: $insertPosition")

                        // Copied so that the snapshot list is not mutated.
                        val items1 = list.toMutableList()

                        // 如果已存在“今天”项，则先移除它，再插入一个新的 Loan Card
                        items1.find { it.isToday }?.let { loanCard ->
                            TLogger.logDebug("CalendarVM", "Exist today group, need remove")
                            // A leftover isToday group from another day is removed here. Example:
                            // today is the 8th and the list is [2nd, 5th(isToday), 12th]; the slot
                            // is 2, the removed group at index 1 moves it to 1, and the result is
                            // [2nd, today, 12th].
                            if (items1.indexOf(loanCard) < insertPosition) insertPosition--
                            items1.remove(loanCard)
                        }

                        // 在计算出的位置插入 Loan Card 项
                        items1.add(insertPosition, CalendarBillGroup(time = startOfDay, isToday = true))
                        mutableUiState.update {
                            it.copy(billGroupList = items1, emptyDataState = false)
                        }
                    }
                }
            }
        }, catchBlock = { CheckAndAddLoanAdCardGroupErrorHandler().handle(it) })
    }
}
