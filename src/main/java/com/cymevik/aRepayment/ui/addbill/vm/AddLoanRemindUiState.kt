/*
 * Holds state for a loan reminder form that keeps three separate requests, with loanType 1, 2 and
 * 3, so each loan type keeps its own input. Each request defaults to repayType 1, remindType 3 and
 * the end of today as repay date, with 12, 360 and 36 periods. currentBillType picks which request
 * feeds loanDetail and loanTypeLabel.
 */
package com.cymevik.aRepayment.ui.addbill.vm

import unnamed.LoanCardReqVo
import unnamed.DateUtil

/**
 * 功能：贷款界面UiState
 */
data class AddLoanRemindUiState(
    val loading: Boolean = false,

    // 卡片ID，表示是否为编辑模式
    val cardId: Long? = null,

    // 输入状态
    val dialogType: BaseAddBillVM.InputState = BaseAddBillVM.InputState.Success,

    // 当前账单类型
    val currentBillType: Int = 1,

    // 网贷请求数据
    val consumerLoanVo: LoanCardReqVo = LoanCardReqVo(
        loanType = 1,
        repayType = 1,
        repayPeriod = 12,
        firstRepayDate = DateUtil.getEndOfToday().toString(),
        repayDate = DateUtil.getEndOfToday().toString(),
        remindType = 3
    ),

    // 房贷请求数据
    val houseLoanVo: LoanCardReqVo = LoanCardReqVo(
        loanType = 2,
        repayType = 1,
        repayPeriod = 360,
        repayDate = DateUtil.getEndOfToday().toString(),
        remindType = 3
    ),

    // 车贷请求数据
    val carLoanVo: LoanCardReqVo = LoanCardReqVo(
        loanType = 3,
        repayType = 1,
        repayPeriod = 36,
        repayDate = DateUtil.getEndOfToday().toString(),
        remindType = 3
    ),

    // 数据更新标志，用于跟踪数据变化
    val updateDataFlag: Int = 0
) {
    // 计算属性（使用惰性计算，只在需要时才计算）

    // 1. 是否可编辑（轻量计算，直接使用get）
    val isEditable: Boolean
        get() = dialogType !is BaseAddBillVM.InputState.Success &&
                dialogType !is BaseAddBillVM.InputState.Idle

    // 是否为编辑模式
    val hasCardId: Boolean get() = cardId != null

    // 2. 贷款详细信息（使用惰性计算）
    val loanDetail: String by lazy {
        // Computed once per instance by lazy, so a copy() with another currentBillType builds a
        // new instance that recomputes it; any type outside 1 to 3 falls back to the consumer
        // loan.
        when (currentBillType) {
            1 -> consumerLoanVo.getDisplayLoanName()
            2 -> houseLoanVo.getDisplayLoanName()
            3 -> carLoanVo.getDisplayLoanName()
            else -> consumerLoanVo.getDisplayLoanName()
        }
    }

    // 3. 贷款类型标签（使用惰性计算）
    val loanTypeLabel: String by lazy {
        // Uses the same mapping as loanDetail, e.g. currentBillType 2 gives the house-loan label.
        when (currentBillType) {
            1 -> "贷款"
            2 -> "房贷"
            3 -> "车贷"
            else -> "贷款"
        }
    }
}
