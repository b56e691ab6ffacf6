/*
 * Immutable state for the card detail screen; defaults describe the first frame: loading, no card
 * or bills, id and type of -1, colour index 1 and no dialog.
 */
package com.cymevik.aRepayment.ui.carddetail.vm

import com.cymevik.aRepayment.core.web.api.model.response.NewCardVo
import unnamed.BillGroup
import unnamed.BillInfo

/**
 * As a data class it gets structural equals and copy, so states with equal fields compare equal.
 */
data class CardDetailUiState(
    val loading: Boolean = true,
    val noticeMsg: String = "",
    val title: String = "",
    val cardId: Long = -1,
    val cardType: Int = -1,
    val colorIndex: Int = 1,
    val cardVo: NewCardVo? = null,
    val latestBillInfo: BillInfo? = null,
    val billGroupData: List<BillGroup> = emptyList(),
    val dialogType: CardDetailVM.DialogType = CardDetailVM.DialogType.NoneDialog,
    val isLoanPlanEditMode: Boolean = false,
    val isDemoCard: Boolean = false
)
