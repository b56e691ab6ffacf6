package com.cymevik.aRepayment.ui.main.fragment

import com.cymevik.aRepayment.core.web.api.ApiLoanCardData
import com.cymevik.aRepayment.ui.main.fragment.CalendarVM.DialogType
import unnamed.ActionCardVo
import unnamed.CalendarBackground
import unnamed.CalendarBillGroup
import com.cymevik.aRepayment.core.model.VisDataConfig
import java.math.BigDecimal

/**
 * 页面 UI 状态（只包含渲染 UI 所需的数据）
 */
data class CalendarUiState @JvmOverloads constructor(
    val loading: Boolean = false, //加载界面是否开启动画
    val isDemoCard: Boolean = false,
    val hasCard: Boolean = false,
    val calendarSelectTime: Long = System.currentTimeMillis(), //日历选中的时间
    val billGroupList: List<CalendarBillGroup> = emptyList(), //所选日历日期对应的卡片列表数据
    val sevenDayRepay: BigDecimal? = null,
    val sevenDayBillNum: Int = 0,
    val calendarDialogType: DialogType? = null, //日历详情对话框
    val emptyDataState: Boolean = false, //是否显示空页面
    val backgroundData: CalendarBackground? = null,
    val contentIsScrollTop: Boolean = true,
    val isLoanCardCollapsed: Boolean = false,
    val unreadMessageCount: Int = 0,
    val loanCardData: ApiLoanCardData? = null,
    val loanAdConfig: VisDataConfig? = null,
    val actionCardList: List<ActionCardVo>? = null,
)
