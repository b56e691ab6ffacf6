/*
 * Immutable card-management screen state, defaulting to loading with no cards, no dialog and the
 * back icon hidden.
 */
package com.cymevik.aRepayment.ui.cardmanagement.vm

import com.cymevik.aRepayment.core.web.api.model.response.NewCardVo

data class CardManagementUiState(
    val loading: Boolean = true,
    val cardVoList: List<NewCardVo> = emptyList(),
    val dialogType: CardManagementVM.DialogType = CardManagementVM.DialogType.NoDialog,
    val showBackIcon: Boolean = false,
)
