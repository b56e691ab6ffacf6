/*
 * Immutable state for the life reminder form; by default it is loading and its request carries
 * loanType 6.
 */
package com.cymevik.aRepayment.ui.addbill.vm

import unnamed.LifeCardReqVo

data class AddLifeRemindUiState(
    val loading: Boolean = true,
    val cardId: Long? = null,
    val lifeCardReqVo: LifeCardReqVo = LifeCardReqVo(
        loanType = 6
    ),
    val dialogType: BaseAddBillVM.InputState = BaseAddBillVM.InputState.Success,
    val updateDataFlag: Int = 0
) {
    /**
     * True only while dialogType is neither Success nor Idle.
     */
    val isEditable get() = dialogType !is BaseAddBillVM.InputState.Success && dialogType !is BaseAddBillVM.InputState.Idle
    val hasCardId get() = cardId != null
}
