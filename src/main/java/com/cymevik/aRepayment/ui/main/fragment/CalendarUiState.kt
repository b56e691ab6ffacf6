package com.cymevik.aRepayment.ui.main.fragment

import com.cymevik.aRepayment.core.web.api.ApiLoanCardData
import com.cymevik.aRepayment.ui.main.fragment.CalendarVM.DialogType
import unnamed.ActionCardVo
import unnamed.CacheConfig
import unnamed.CalendarBackground
import unnamed.CalendarBillGroup
import com.cymevik.aRepayment.core.model.VisDataConfig
import java.math.BigDecimal

/**
 * 页面 UI 状态（只包含渲染 UI 所需的数据）
 *
 * Defaults are evaluated on every construction that omits them, so a new instance reads the clock
 * and the cached loan cards again; copy() passes the current values, so calendarSelectTime and
 * loanCardData stay unchanged unless given.
 */
data class CalendarUiState @JvmOverloads constructor(
    val loading: Boolean = false, //加载界面是否开启动画
    //是否是Demo卡片
    val isDemoCard: Boolean = false,
    //是否是有卡片数据
    val hasCard: Boolean = false,
    //日历当前选中的时间
    val calendarSelectTime: Long = System.currentTimeMillis(), //日历选中的时间
    //账单分组信息列表
    val billGroupList: List<CalendarBillGroup> = emptyList(), //所选日历日期对应的卡片列表数据
    //七天还到我卡里数量
    val sevenDayRepay: BigDecimal? = null,
    //七天内账单数量
    val sevenDayBillNum: Int = 0,
    //当前展示的弹窗
    val calendarDialogType: DialogType? = null, //日历详情对话框
    //账单列表是否为空
    val emptyDataState: Boolean = false, //是否显示空页面
    //日历控件布局和背景
    val backgroundData: CalendarBackground? = null,
    //日历内容是否滚动到顶部
    val contentIsScrollTop: Boolean = true,
    //贷款卡片是否折叠
    val isLoanCardCollapsed: Boolean = false,
    //未读消息
    val unreadMessageCount: Int = 0,
    //贷款展示卡片
    val loanCardData: ApiLoanCardData? = CacheConfig.apiHome.getLoanCardList().lastOrNull(),
    val loanAdConfig: VisDataConfig? = null,
    //操作中心卡片列表
    val actionCardList: List<ActionCardVo>? = null,
)
