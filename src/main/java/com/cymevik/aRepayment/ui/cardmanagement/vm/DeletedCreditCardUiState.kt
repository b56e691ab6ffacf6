/*
 * Screen state for the deleted-card list: it starts loading, with no cards and the dismiss dialog
 * type.
 */
package com.cymevik.aRepayment.ui.cardmanagement.vm

import unnamed.CreditCardVo

data class DeletedCreditCardUiState(
    val loading: Boolean = true,
    val deletedCardList: List<CreditCardVo> = emptyList(),
    val dialogType: DeletedCreditCardVM.DialogType = DeletedCreditCardVM.DialogType.DismissDialog
)
