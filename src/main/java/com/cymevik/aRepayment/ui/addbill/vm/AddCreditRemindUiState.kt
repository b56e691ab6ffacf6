package com.cymevik.aRepayment.ui.addbill.vm

import unnamed.CreditCardReqVo

/**
 * 功能：信用卡添加提醒界面UI状态
 */
data class AddCreditRemindUiState(
    // 是否正在加载
    val loading: Boolean = true,

    // 卡片ID，表示是否为编辑模式
    val cardId: Long? = null,

    // 信用卡请求数据
    val creditCardReqVo: CreditCardReqVo = CreditCardReqVo(),

    // 输入状态
    val dialogType: BaseAddBillVM.InputState = BaseAddBillVM.InputState.Success,

    // 数据更新标志，用于跟踪数据变化
    val updateDataFlag: Int = 0
) {
    // 计算属性：是否可编辑
    val isEditable: Boolean
        get() = dialogType !is BaseAddBillVM.InputState.Success &&
                dialogType !is BaseAddBillVM.InputState.Idle

    // 计算属性：是否为编辑模式
    val hasCardId: Boolean get() = cardId != null

}
